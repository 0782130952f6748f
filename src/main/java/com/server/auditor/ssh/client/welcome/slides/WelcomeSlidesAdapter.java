/*
 * Supplies welcome slides from a list of slide type numbers. Each number serves as both the item's
 * stable id and its view type, and onCreateViewHolder maps it to one of five layouts. A set of
 * positions marks slides whose animation already played, and binding such a position jumps its
 * Lottie animation to the end. The adapter keeps the caller's list and set, so changes the caller
 * makes show on later binds.
 */
package com.server.auditor.ssh.client.welcome.slides;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.server.auditor.ssh.client.R;

import java.util.HashSet;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WelcomeSlidesAdapter extends RecyclerView.Adapter<WelcomeSlidesAdapter.SlideViewHolder> {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Holds positions rather than slide type numbers, because binding looks it up by position.
     */
    private final HashSet<Integer> animatedSlides;
    private final List<Integer> slides;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final class SlideViewHolder extends RecyclerView.ViewHolder {
        public SlideViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }
    }

    public WelcomeSlidesAdapter(List<Integer> list, HashSet<Integer> hashSet) {
        Intrinsics.checkNotNullParameter(list, "slides");
        Intrinsics.checkNotNullParameter(hashSet, "slidesAnimated");
        this.slides = list;
        this.animatedSlides = hashSet;
        // Ids come from the slide numbers, so a list with the same number twice would give two
        // items one id.
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(SlideViewHolder slideViewHolder, int position) {
        Intrinsics.checkNotNullParameter(slideViewHolder, "holder");
        if (this.animatedSlides.contains(Integer.valueOf(position))) {
            LottieAnimationView lottieAnimationView = (LottieAnimationView) slideViewHolder.itemView.findViewById(R.id.animated_image);
            if (lottieAnimationView != null) {
                // Progress 1.0 shows the animation's final frame instead of replaying it;
                // positions not in the set keep the layout's starting state.
                lottieAnimationView.setProgress(1.0f);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return (long) this.slides.get(position).intValue();
    }

    @Override
    public int getItemViewType(int position) {
        return this.slides.get(position).intValue();
    }

    @Override
    public int getItemCount() {
        return this.slides.size();
    }

    @Override
    public SlideViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        int layoutId;
        // Type 0 is the landing slide, 1 secure sync and 2 easy import; 3 and 4 are the experiment
        // versions of landing and secure sync. Any other number throws.
        if (viewType != 0) {
            if (viewType == 1) {
                layoutId = R.layout.welcome_slide_secure_sync_layout;
            } else if (viewType != 2) {
                if (viewType != 3) {
                    if (viewType != 4) {
                        throw new IllegalArgumentException("Unexpected view type");
                    }
                    layoutId = R.layout.welcome_slide_secure_sync_experiment_layout;
                } else {
                    layoutId = R.layout.welcome_slide_termius_landing_experiment_layout;
                }
            } else {
                layoutId = R.layout.welcome_slide_easy_import_layout;
            }
        } else {
            layoutId = R.layout.welcome_slide_termius_landing_layout;
        }
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context).inf…      false\n            )");
        return new SlideViewHolder(inflate);
    }
}
