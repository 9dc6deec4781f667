/*
 * Connects WiFiDetailsFragment's fields to its layout. The constructor looks up the recycler view,
 * the empty-state text and the coordinator layout in the source view, and fails if any is missing
 * or of the wrong type. It also loads two message strings from resources. unbind clears the three
 * view fields.
 */
package com.ff21.app.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.app.R;
import com.ff21.app.ui.LatoBoldTextView;

public class WiFiDetailsFragment_ViewBinding implements Unbinder {
    private WiFiDetailsFragment target;

    public WiFiDetailsFragment_ViewBinding(WiFiDetailsFragment target, View source) {
        this.target = target;

        target.wifiDetailsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'wifiDetailsRecyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LatoBoldTextView.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);

        Context context = source.getContext();
        Resources res = context.getResources();

        target.errorNetwork = res.getString(R.string.error_no_network);
        target.emptyWifiDetails = res.getString(R.string.empty_wifi_details);
    }

    @Override
    public void unbind() {
        WiFiDetailsFragment target = this.target;
        // A second unbind throws, because the first one set target to null. The two strings stay
        // set on the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wifiDetailsRecyclerView = null;
        target.emptyView = null;
        target.coordinatorLayout = null;
    }


}
