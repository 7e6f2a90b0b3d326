/*
 * Epoxy model for a row of five place radio buttons tagged 1–5, holding the chosen place as an
 * Integer. bind checks the button matching place and unchecks the others. A tap copies the
 * button's tag into place and checks only that button.
 */
package tw.org.taltalix.yongan.UI.Member;

import android.view.View;
import android.widget.RadioButton;

import com.airbnb.epoxy.EpoxyModel;

import tw.org.taltalix.yongan.R;

public class PlaceModel extends EpoxyModel<View> {

    /**
     * Set by bind or by a tap, and never cleared.
     */
    private View checkedView;
    /**
     * 0 selects nothing. Any value outside 1–5 checks no button, unless checkedView still holds a
     * button from earlier.
     */
    private Integer place=0;

    private RadioButton _Place1;
    private RadioButton _Place2;
    private RadioButton _Place3;
    private RadioButton _Place4;
    private RadioButton _Place5;

    @Override
    public void bind(View view) {
        super.bind(view);

        _Place1 = view.findViewById(R.id.btn_place1);
        _Place2 = view.findViewById(R.id.btn_place2);
        _Place3 = view.findViewById(R.id.btn_place3);
        _Place4 = view.findViewById(R.id.btn_place4);
        _Place5 = view.findViewById(R.id.btn_place5);

        // The tags carry each button's place number, which the listener copies into place.
        _Place1.setOnClickListener(placeListener);
        _Place1.setTag(1);
        _Place2.setOnClickListener(placeListener);
        _Place2.setTag(2);
        _Place3.setOnClickListener(placeListener);
        _Place3.setTag(3);
        _Place4.setOnClickListener(placeListener);
        _Place4.setTag(4);
        _Place5.setOnClickListener(placeListener);
        _Place5.setTag(5);

        // A place outside 1–5 leaves checkedView unchanged.
        switch (place) {
            case 1:
                checkedView = _Place1;
                break;
            case 2:
                checkedView = _Place2;
                break;
            case 3:
                checkedView = _Place3;
                break;
            case 4:
                checkedView = _Place4;
                break;
            case 5:
                checkedView = _Place5;
                break;
        }

        // All five are cleared before the chosen one is checked, so at most one shows as selected.
        _Place1.setChecked(false);
        _Place2.setChecked(false);
        _Place3.setChecked(false);
        _Place4.setChecked(false);
        _Place5.setChecked(false);

        // With place 3, checkedView is _Place3, and only that button ends up checked.
        if(checkedView != null) {
            ((RadioButton) checkedView).setChecked(true);
        }
    }

    public PlaceModel setPlace(Integer place){
        this.place = place;
        return this;
    }

    public Integer getPlace() {
        return place;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_place_item;
    }

    private View.OnClickListener placeListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // getPlace returns this value, so a tap is visible to callers without a rebind.
            place = (Integer) v.getTag();
            _Place1.setChecked(false);
            _Place2.setChecked(false);
            _Place3.setChecked(false);
            _Place4.setChecked(false);
            _Place5.setChecked(false);
            ((RadioButton)v).setChecked(true);
            checkedView = v;
        }
    };
}
