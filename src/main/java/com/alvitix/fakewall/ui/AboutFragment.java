/*
 * Supplies a fragment whose whole view is the about layout, inflated on creation and kept in a
 * public field.
 */
package com.alvitix.fakewall.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alvitix.fakewall.R;

public class AboutFragment extends Fragment{

    Button login;
    public View parentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // Passing false leaves attaching to the fragment framework, which adds the returned view
         // itself.
         parentView = inflater.inflate(R.layout.fragment_about, container, false);
        return parentView;
    }

}
