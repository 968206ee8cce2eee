/*
 * Holds the live player screen's two views, a Lottie animation and the player's VideoView, beside
 * the FrameLayout root; inflate builds the tree and bind looks both up once.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.welbera.androidiptv.R;
import dev.sajidali.onplayer.core.VideoView;

/** Binding of layout fragment_live_player. */
public final class FragmentLivePlayerBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final LottieAnimationView radioAnimation;
    public final VideoView videoView;

    private FragmentLivePlayerBinding(FrameLayout rootView, LottieAnimationView radioAnimation, VideoView videoView) {
        this.rootView = rootView;
        this.radioAnimation = radioAnimation;
        this.videoView = videoView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentLivePlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps the layout root as the returned view; addView then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_live_player, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentLivePlayerBinding bind(View rootView) {
        // Lookups use findViewById without checks, so a missing id leaves a null field rather than
        // an error.
        return new FragmentLivePlayerBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.radioAnimation), rootView.findViewById(R.id.videoView));
    }
}
