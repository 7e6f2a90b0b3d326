// Stand-in for recyclerview-animators' FadeInDownAnimator on the support RecyclerView: the default item animations.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

public class FadeInDownAnimator extends DefaultItemAnimator {
}
