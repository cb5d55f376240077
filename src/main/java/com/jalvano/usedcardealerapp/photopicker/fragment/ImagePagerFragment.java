/*
 * Shows a list of image file paths in a ViewPager, one ImageView per page, each loaded by Glide.
 * The paths come from the arguments in onCreate, and the pager is built in onCreateView, so
 * getViewPager and getCurrentItem work only after the view exists. getPaths returns the live list
 * that the adapter counts: a caller that changes it and then calls notifyDataSetChanged sees every
 * page rebuilt.
 */
package com.jalvano.usedcardealerapp.photopicker.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalvano.usedcardealerapp.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through photos one at a time, starting at the given one.
 */
public class ImagePagerFragment extends Fragment {
    private ArrayList<String> paths;
    private ViewPager viewPager;

    public static ImagePagerFragment newInstance(ArrayList<String> paths, int currentItem) {
        Bundle args = new Bundle();
        args.putStringArrayList("PATHS", paths);
        args.putInt("ARG_CURRENT_ITEM", currentItem);
        ImagePagerFragment fragment = new ImagePagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing list becomes empty, so the pager shows no pages instead of failing on a null
        // size.
        paths = getArguments().getStringArrayList("PATHS");
        if (paths == null) {
            paths = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.__picker_fragment_image_pager, container, false);
        viewPager = (ViewPager) root.findViewById(R.id.vp_photos);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup pager, int position) {
                ImageView image = new ImageView(pager.getContext());
                // Glide ties the load to this fragment's lifecycle and reads the image straight
                // from the file.
                Glide.with(ImagePagerFragment.this).load(new File(paths.get(position))).into(image);
                // The page must be added here and returned, because isViewFromObject matches pages
                // by identity with the returned object.
                pager.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup pager, int position, Object object) {
                pager.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Reporting every page as gone makes notifyDataSetChanged rebuild all of them, so
                // after a removal the later pages shift instead of showing stale images.
                return POSITION_NONE;
            }
        });
        // Set after the adapter, because before that the pager has no pages to move to.
        viewPager.setCurrentItem(getArguments().getInt("ARG_CURRENT_ITEM"));
        return root;
    }

    public ArrayList<String> getPaths() {
        // The list itself, not a copy: a caller's removals change what the pager shows after the
        // next notifyDataSetChanged.
        return paths;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void runExitAnimation(Runnable endAction) {
        // Fades the whole view out over 200 ms and then runs endAction; the view must already
        // exist.
        getView().animate().alpha(0f).setDuration(200).withEndAction(endAction).start();
    }
}
