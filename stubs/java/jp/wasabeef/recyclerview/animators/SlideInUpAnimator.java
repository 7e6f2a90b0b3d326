// Stand-in for recyclerview-animators' SlideInUpAnimator on the support RecyclerView: the default item animations.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

public class SlideInUpAnimator extends DefaultItemAnimator {
}
