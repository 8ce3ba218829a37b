package com.meituan.erp.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.erp.widgets.actionsheet.builder.ActionSheets;
import com.meituan.erp.widgets.alert.builder.AlertDialogBuilder;
import com.meituan.erp.widgets.picker.PickerDialog;
import com.meituan.erp.widgets.picker.builder.AddressPickerBuilder;
import com.meituan.erp.widgets.spinnerwheel.location.bean.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The shared dialogs: what they show and what they report back. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Field initializers run for each test instance, so every test gets a fresh activity and an
     * empty report list.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<String> reported = new ArrayList<>();

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The content area holds a single child: the input EditText, or the TextView for plain
     * content.
     */
    private static View content(Dialog dialog) {
        return ((ViewGroup) dialog.findViewById(R.id.ew_alert_content)).getChildAt(0);
    }

    @Test
    public void inputAlertReportsTheTypedText() {
        Dialog dialog = AlertDialogBuilder.create(activity).setTitle("设置主页URL").setInputText("")
                .setInputHint("请输入").setCallback((d, text) -> reported.add(text)).build();
        dialog.show();
        assertEquals("设置主页URL", text(dialog, R.id.ew_alert_title));
        assertEquals("取消", text(dialog, R.id.ew_alert_left_btn));
        assertEquals("确定", text(dialog, R.id.ew_alert_right_btn));

        ((EditText) content(dialog)).setText("http://h5.example/");
        dialog.findViewById(R.id.ew_alert_right_btn).performClick();
        assertEquals(Arrays.asList("http://h5.example/"), reported);

        dialog.findViewById(R.id.ew_alert_left_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void contentAlertShowsItsTextAndClosesOnConfirm() {
        Dialog dialog = AlertDialogBuilder.create(activity).setContent("uuid: 1234").build();
        dialog.show();
        // With content only and no callback, the single confirm button sits at the left button id.
        assertEquals("确定", text(dialog, R.id.ew_alert_left_btn));
        assertEquals("uuid: 1234", ((TextView) content(dialog)).getText().toString());
        dialog.findViewById(R.id.ew_alert_left_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void actionSheetShowsItsItemsAndReportsThePickedOne() {
        Dialog sheet = ActionSheets.create(activity).setItems(Arrays.<Object>asList("打印", "解除绑定"))
                .setListener((d, index, item) -> reported.add(index + ":" + item)).build();
        sheet.show();
        List<Button> rows = new ArrayList<>();
        // The rows are taken in layout order, so index 0 is the first item given to setItems.
        for (View v : sheet.findViewById(R.id.ew_action_sheet_container).getTouchables()) {
            rows.add((Button) v);
        }
        assertEquals("打印", rows.get(0).getText().toString());
        assertEquals("解除绑定", rows.get(1).getText().toString());

        rows.get(1).performClick();
        // The index is zero-based: the second item reports "1:解除绑定".
        assertEquals(Arrays.asList("1:解除绑定"), reported);
        sheet.findViewById(R.id.ew_action_sheet_cancel).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void addressPickerStartsOnTheGivenPlaceAndReportsTheDistrict() {
        List<Location> picks = new ArrayList<>();
        PickerDialog picker = AddressPickerBuilder.with(activity).setLocation(new Location("广东省", "深圳市", "南山区"))
                .setOnPickListener((d, location) -> picks.add(location)).build();
        picker.show();
        // Confirming without scrolling must hand back the place given to setLocation.
        picker.findViewById(R.id.ew_picker_confirm).performClick();
        // toString joins province, city and district with "/".
        assertEquals("广东省/深圳市/南山区", picks.get(0).toString());
        // The district id is not passed in, so the picker must resolve it from its own data.
        assertEquals("440305", picks.get(0).getArea().getId());
    }
}
