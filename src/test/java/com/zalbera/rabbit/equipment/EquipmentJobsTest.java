package com.zalbera.rabbit.equipment;

import static com.zalbera.rabbit.Screens.await;
import static com.zalbera.rabbit.Screens.find;
import static com.zalbera.rabbit.Screens.open;
import static com.zalbera.rabbit.Screens.openStarted;
import static com.zalbera.rabbit.Screens.shows;
import static com.zalbera.rabbit.Screens.started;
import static com.zalbera.rabbit.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalbera.lib.widget.wheelpicker.view.WheelCurvedPicker;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.Rider;
import com.zalbera.rabbit.Screens;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.db.EquipmentDao;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.EquipmentInfo;
import com.zalbera.rabbit.record.ResultActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.ApiServer;

/** Equipment jobs through their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentJobsTest {

    private static ApiServer server;
    private String uid;
    private Activity host;

    @BeforeClass
    public static void startServer() {
        server = Rider.server();
    }

    static void confirm() {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A finger tap on row {@code position} of the screen's list. */
    static void tapRow(Activity a, int position) throws InterruptedException {
        RecyclerView list = find(a.getWindow().getDecorView(), RecyclerView.class);
        await(() -> list.getLayoutManager().findViewByPosition(position) != null);
        Screens.tapRow(list.getLayoutManager().findViewByPosition(position));
    }

    @Before
    public void signedIn() throws Exception {
        Rider rider = Rider.named("rider");
        host = rider.signIn();
        uid = rider.id;
    }

    /** The rider takes the first product of the catalog as a bike, through the server's own call. */
    private JsonObject ownsABike() throws Exception {
        JsonObject product = server.rows("product").get(0);
        Rider.call(RabbitDb.getAccessToken(), "/v2/equipment/productuse",
                "product_id", product.get("productId").getAsString(), "color_id", "1", "set_id", "1");
        return bike();
    }

    private JsonObject bike() {
        for (JsonObject e : server.rows("equipment")) {
            if (uid.equals(e.get("userId").getAsString())) return e;
        }
        return null;
    }

    private MyEquipmentActivity myEquipment() throws InterruptedException {
        MyEquipmentActivity.start(host, uid, "My bikes");
        return openStarted(MyEquipmentActivity.class);
    }

    @Test
    public void myEquipmentListShowsTheBikesAndCachesThem() throws Exception {
        MyEquipmentActivity list = myEquipment();
        RecyclerView rows = find(list.getWindow().getDecorView(), RecyclerView.class);
        await(() -> rows.getLayoutManager().findViewByPosition(0) != null); // the empty list's hidden add row
        // the first bike is added, and the product screen brings the same list back
        String model = ownsABike().get("modelName").getAsString();
        list.onNewIntent(new Intent(list, MyEquipmentActivity.class).putExtra("type", 2));
        await(() -> shows(list, model + " 2016"));
        await(() -> {
            List<EquipmentInfo> cached = EquipmentDao.findEquipmentsByUser(uid);
            return cached != null && cached.size() == 1 && model.equals(cached.get(0).getEquipment().getModelName());
        });
        // the "Add equipment" row under the bike opens the brands list
        await(() -> rows.getLayoutManager().findViewByPosition(1) != null);
        assertEquals(View.VISIBLE, rows.getLayoutManager().findViewByPosition(1).getVisibility());
        tapRow(list, 1);
        started(BrandActivity.class);
    }

    /** The rider's bike, once the list shows and caches it, tapped: the detail screen's intent. */
    private Intent detailOf(JsonObject bike) throws Exception {
        MyEquipmentActivity list = myEquipment();
        await(() -> shows(list, bike.get("modelName").getAsString()));
        await(() -> EquipmentDao.findEquipmentsByUser(uid) != null);
        tapRow(list, 0);
        return started(MyEquipmentDetialActivity.class);
    }

    @Test
    public void detailSetsPrivacyEditsDistanceAndRetires() throws Exception {
        Intent open = detailOf(ownsABike());
        MyEquipmentDetialActivity detail = open(MyEquipmentDetialActivity.class, open);
        await(() -> shows(detail, "0.00 km"));

        tap(detail.findViewById(R.id.switch_privacy));
        await(() -> bike().get("privacy").getAsInt() == 1);

        tap(detail.findViewById(R.id.ll_distance));
        Intent edit = started(RecordEditActivity.class);
        RecordEditActivity editor = open(RecordEditActivity.class, edit);
        TextView km = editor.findViewById(R.id.et_edit);
        km.setText("");
        km.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(editor.getString(R.string.act_record_nodata_tips), ShadowToast.getTextOfLatestToast());
        km.setText(".");
        ShadowToast.reset();
        km.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(editor.getString(R.string.act_record_nodata_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        km.setText("12.5");
        km.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(editor::isFinishing);
        assertEquals(12500, bike().get("baseDis").getAsLong());
        shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertTrue(shows(detail, "12.50 km"));

        tap(detail.findViewById(R.id.btn_decommission));
        confirm();
        assertEquals(3, started(MyEquipmentActivity.class).getIntExtra("type", 0));
        assertEquals(0, bike().get("status").getAsInt());
        assertEquals(0, EquipmentDao.findEquipment(bike().get("id").getAsString(), uid).getEquipment().getStatus());
    }

    @Test
    public void distanceOfABikeDeletedElsewhereOpensNoEditor() throws Exception {
        JsonObject bike = ownsABike();
        Intent open = detailOf(bike);
        Rider.call(RabbitDb.getAccessToken(), "/v2/equipment/delete", "equipment_id", bike.get("id").getAsString());
        MyEquipmentDetialActivity detail = open(MyEquipmentDetialActivity.class, open);
        await(() -> !detail.isRequesting());
        while (shadowOf(detail).getNextStartedActivity() != null) ; // the screens opened so far
        tap(detail.findViewById(R.id.ll_distance));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void browsesABrandOpensAProductAndAddsItAsEquipment() throws Exception {
        BrandActivity brands = open(BrandActivity.class, null);
        RecyclerView brandList = find(brands.getWindow().getDecorView(), RecyclerView.class);
        await(() -> brandList.getAdapter().getItemCount() > 1);
        String model = server.rows("product").get(0).get("modelName").getAsString();
        // "Search products" under the brands opens with the search box; Back leaves it
        tapRow(brands, brandList.getAdapter().getItemCount() - 1);
        SupportFragmentActivity search = openStarted(SupportFragmentActivity.class);
        TextView box = search.findViewById(R.id.et_search);
        box.setText(model);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> Screens.showing(find(search.getWindow().getDecorView(), RecyclerView.class), model) != null);
        search.onBackPressed();
        assertTrue(search.isFinishing());
        tapRow(brands, 0);
        SupportFragmentActivity products = openStarted(SupportFragmentActivity.class);
        await(() -> shows(products, model));
        // the black line under the first product spans the list in the gap below the row
        RecyclerView productList = find(products.getWindow().getDecorView(), RecyclerView.class);
        View firstRow = productList.getChildAt(0);
        List<RectF> lines = new ArrayList<>();
        productList.draw(new Canvas(Bitmap.createBitmap(productList.getWidth(), productList.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                if (paint.getColor() == Color.BLACK) lines.add(new RectF(left, top, right, bottom));
            }
        });
        assertTrue(lines.contains(new RectF(productList.getPaddingLeft(), firstRow.getBottom(),
                productList.getWidth() - productList.getPaddingRight(), firstRow.getBottom() + 1)));
        tapRow(products, 0);
        ProductDetialActivity product = openStarted(ProductDetialActivity.class);
        await(() -> shows(product, model));
        tap(product.findViewById(R.id.btn_add));
        PopupWindow colours = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(colours.getContentView().findViewById(R.id.board_other_common_confirm));
        confirm();
        assertEquals(2, started(MyEquipmentActivity.class).getIntExtra("type", 0));
        assertEquals(model, bike().get("modelName").getAsString());
    }

    @Test
    public void thePickerOffersTheBikeWhenARideIsSaved() throws Exception {
        String nickname = ownsABike().get("nickname").getAsString();
        myEquipment();
        await(() -> EquipmentDao.findEquipmentsByUser(uid) != null);
        ResultActivity.startWithTimes(host, false, 1_500_000_000L, 1_500_003_600L);
        ResultActivity result = openStarted(ResultActivity.class);
        await(() -> result.findViewById(R.id.ll_equip).getVisibility() == View.VISIBLE);
        assertEquals(nickname, ((TextView) result.findViewById(R.id.tv_equip)).getText().toString());
        tap(result.findViewById(R.id.ll_equip));
        WheelCurvedPicker wheel = ShadowDialog.getLatestDialog().findViewById(R.id.wcp_equip);
        assertNotNull(wheel);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals(nickname, ((TextView) result.findViewById(R.id.tv_equip)).getText().toString());
    }
}
