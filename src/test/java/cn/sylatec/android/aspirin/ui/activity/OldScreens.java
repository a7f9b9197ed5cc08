package cn.sylatec.android.aspirin.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.sylatec.standin.StandInServer;

/** Test helpers for the older screens: the stand-in server, waiting for replies, reading the shown text. */
public final class OldScreens {

    private OldScreens() {
    }

    public static StandInServer startServer() throws Exception {
        // BaseApi sends the device id ("mc") with every request and cannot encode a missing one.
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(telephony).setDeviceId("860000000000001");
        StandInServer server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
        System.setProperty("aspirin.server", server.start());
        return server;
    }

    public static void stopServer(StandInServer server) {
        System.clearProperty("aspirin.server");
        server.shutdown();
    }

    /** Runs the main looper until the screen shows the text (replies arrive from other threads). */
    public static boolean waitForText(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            layout(root);
            if (texts(root).toString().contains(text)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Every text shown under the view, RecyclerView rows included. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** A fresh row of the list bound to the given adapter position, clicks included. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Binds every adapter position into a fresh row, so rows count whether or not they were laid out. */
    @SuppressWarnings("unchecked")
    private static void collectRows(RecyclerView list, List<String> out) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A row the list has laid out is read as shown: a header view the adapter hands out
            // again cannot be made into a second holder while it is attached.
            RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(i);
            if (shown != null) {
                collect(shown.itemView, out);
                continue;
            }
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            collect(holder.itemView, out);
        }
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            collectRows((RecyclerView) view, out);
            return;
        }
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                collect(list.getAdapter().getView(i, null, list), out);
            }
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
