/*
 * Placeholder page that shows a centered title passed in through newInstance.
 */
package lib.app.main.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * 底部导航的页面，显示该页的标题（各页的内容不在本代码中）
 */
public class TabFragment extends Fragment {

    public static TabFragment newInstance(String title) {
        // The title is kept in arguments rather than a field, so it survives when the system
        // recreates the fragment.
        Bundle args = new Bundle();
        args.putString("title", title);
        TabFragment fragment = new TabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView titleText = new TextView(inflater.getContext());
        titleText.setGravity(Gravity.CENTER);
        // Assumes the fragment was created through newInstance; otherwise getArguments returns
        // null.
        titleText.setText(getArguments().getString("title"));
        return titleText;
    }
}
