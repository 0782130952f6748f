/*
 * Lists two-factor providers, each row showing an icon, a name and a description looked up from
 * resource ids on its TwoFactorProviderItem. Selection takes two steps. Binding a row creates a
 * fresh animated checkmark and gives it, together with the row's icon view, to the row's
 * ProviderClickListener. When that checkmark's animation ends, a callback reports the provider's
 * id to the OnProviderClickListener passed to the constructor. Callers fill the adapter by
 * changing the list returned from getProviders.
 */
package com.server.auditor.ssh.client.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.models.TwoFactorProviderItem;
import com.server.auditor.ssh.client.navigation.ItemViewHolder;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ProviderAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private final OnProviderClickListener onProviderClickListener;
    private final ArrayList<TwoFactorProviderItem> providers;

    public interface OnProviderClickListener {
        void onProviderClick(long providerId);
    }

    /**
     * Static accessor that the anonymous animation callback in onBindViewHolder uses to reach the
     * private listener field.
     */
    public static final OnProviderClickListener getOnProviderClickListener(ProviderAdapter providerAdapter) {
        return providerAdapter.onProviderClickListener;
    }

    public static void playAnimation(AnimatedVectorDrawableCompat animatedCheckmark, AppCompatImageView appCompatImageView, View view) {
        startAnimation(animatedCheckmark, appCompatImageView, view);
    }

    /**
     * When the checkmark could not be created this does nothing. Otherwise it puts the checkmark
     * on the icon view, drawn over the icon set as background, and starts it, which later fires
     * the animation-end callback registered at bind time.
     */
    private static final void startAnimation(AnimatedVectorDrawableCompat animatedCheckmark, AppCompatImageView appCompatImageView, View view) {
        if (animatedCheckmark != null) {
            appCompatImageView.setImageDrawable(animatedCheckmark);
            animatedCheckmark.start();
        }
    }

    public ProviderAdapter(OnProviderClickListener onProviderClickListener) {
        Intrinsics.checkNotNullParameter(onProviderClickListener, "onProviderClickListener");
        this.onProviderClickListener = onProviderClickListener;
        this.providers = new ArrayList<>();
        // Stable ids make RecyclerView identify rows through getItemId, so each provider's id must
        // be unique within the list.
        setHasStableIds(true);
    }

    /**
     * Returns the adapter's own list, not a copy; after changing it the caller has to send a
     * notify call, since none is sent here.
     */
    public final ArrayList<TwoFactorProviderItem> getProviders() {
        return this.providers;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.providers.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int position) {
        return this.providers.get(position).getId();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.two_factor_provider_recycler_holder, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context).inf…      false\n            )");
        return new ItemViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View view = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        Context context = view.getContext();
        TwoFactorProviderItem twoFactorProviderItem = this.providers.get(position);
        Intrinsics.checkNotNullExpressionValue(twoFactorProviderItem, "providers[position]");
        AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(ViewIds.two_factor_provider_icon);
        // Holders are reused, so the previous row's checkmark image is cleared first; without this
        // a recycled row could still show a finished checkmark.
        appCompatImageView.setImageDrawable(null);
        // A new checkmark is built on every bind from the theme's animatedCheckmark attribute; it
        // is null when creation fails, and then no end callback is registered for the row.
        AnimatedVectorDrawableCompat animatedCheckmark = AnimatedVectorDrawableCompat.create(context, AppThemeUtils.resolveThemeAttrResourceId(context, R.attr.animatedCheckmark));
        if (animatedCheckmark != null) {
            // Report the chosen provider once the checkmark animation has finished
            animatedCheckmark.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    // The item is captured from this bind, so the reported id is the one bound
                    // when this callback was registered.
                    ProviderAdapter.getOnProviderClickListener(ProviderAdapter.this).onProviderClick(twoFactorProviderItem.getId());
                }
            });
        }
        // The provider icon goes in the background so that the checkmark, set as the image, draws
        // over it.
        appCompatImageView.setBackground(ContextCompat.getDrawable(context, twoFactorProviderItem.getIconResId()));
        ((AppCompatTextView) view.findViewById(ViewIds.two_factor_provider_name)).setText(context.getString(twoFactorProviderItem.getNameResId()));
        ((AppCompatTextView) view.findViewById(ViewIds.two_factor_provider_description)).setText(context.getString(twoFactorProviderItem.getDescriptionResId()));
        view.setOnClickListener(new ProviderClickListener(animatedCheckmark, appCompatImageView));
    }
}
