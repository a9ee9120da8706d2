/* Stand-in for the Facebook Audience Network ad service: it loads and shows no ad. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner: an empty view that takes no room, since no ad loads. */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd() {
    }

    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
