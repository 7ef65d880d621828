/*
 * Fragment form of the movie screen. newInstance stores the video path and a second string as
 * arguments, onCreate reads them back, onCreateView inflates the layout, and onViewCreated finds
 * the MovieView and hands it the listener and path. A host that implements
 * OnMovieFragmentInteractionListener is kept while attached and receives onButtonPressed calls;
 * other hosts are only logged. Attach and detach show the controls and pause the view, like the
 * activity's restart and stop handling.
 */
package com.tencent.routebase.video.show;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.routebase.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MovieFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MovieFragment extends Fragment {
    private static final String TAG = "MovieFragment";
    private static final Logger logger = LoggerFactory.getLogger(MovieFragment.class);

    /**
     * Argument key for the path; its text matches the activity's Intent extra key.
     */
    private static final String VideoPath = "VideoPath";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnMovieFragmentInteractionListener mListener;
    private MovieView mMovieView;


    private MovieView.MovieListener mMovieListener = new MovieView.MovieListener() {
        public void onMovieStarted() {
            LogUtils.d(TAG, "onMovieStarted() called with: ");
        }

        public void onMovieStopped() {
            LogUtils.d(TAG, "onMovieStopped() called with: ");
        }
    };

    public MovieFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param videoPath VideoPath.
     * @param param2    Parameter 2.
     * @return A new instance of fragment MovieFragment.
     */
    public static MovieFragment newInstance(String videoPath, String param2) {
        MovieFragment fragment = new MovieFragment();
        Bundle args = new Bundle();
        args.putString(VideoPath, videoPath);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(VideoPath);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreateView because getView only returns the inflated layout
        // after onCreateView has returned it.
        setUpMovieView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_movie, container, false);
    }

    private void setUpMovieView() {
        mMovieView = (MovieView) getView().findViewById(R.id.movie);
        mMovieView.setMovieListener(mMovieListener);
        mMovieView.setVideoResourceURL(mParam1);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // On the first attach no view has been created yet, so this only acts when the fragment is
        // attached again while still holding its MovieView.
        if (mMovieView != null)
            mMovieView.showControls();
        if (context instanceof OnMovieFragmentInteractionListener) {
            mListener = (OnMovieFragmentInteractionListener) context;
        }
        else {
            // A host without the interface is allowed; mListener then stays null and
            // onButtonPressed does nothing.
            logger.debug(context.toString()
                    + " must implement OnMovieFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the host it has left.
        mListener = null;
        if (null != mMovieView) {
            mMovieView.pause();
        }
    }

    /**
     * Implemented by a host context that wants to receive interaction
     * events from this fragment.
     */
    public interface OnMovieFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
