/*
 * Builds the main screen: sets its toolbar as the activity's action bar, embeds HomeFragment as a
 * child, and adds a search menu whose submitted query opens Search2Activity.
 */
package com.raltebex.gramophone.ui.fragments.mainactivity.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.raltebex.gramophone.R;
import com.raltebex.gramophone.ui.activities.Search2Activity;
import com.raltebex.gramophone.ui.fragments.HomeFragment;
import com.raltebex.gramophone.ui.fragments.mainactivity.AbsMainActivityFragment;

/** The main screen: a toolbar with the app's name and a search action over the home grid. */
public class LibraryFragment extends AbsMainActivityFragment {

    public static LibraryFragment newInstance() {
        return new LibraryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never called and the search action does not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // This must run before getSupportActionBar, because setting the title needs this toolbar
        // to be the action bar.
        getMainActivity().setSupportActionBar(toolbar);
        getMainActivity().getSupportActionBar().setTitle(R.string.app_name);
        // On recreation the child fragment manager restores HomeFragment itself, so it is added
        // only the first time.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, new HomeFragment()).commit();
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_library, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                startActivity(new Intent(getActivity(), Search2Activity.class).putExtra(Search2Activity.QUERY, query));
                // Returning true tells SearchView the submit is handled, so it does nothing
                // further.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default behaviour; results appear
                // only on submit.
                return false;
            }
        });
    }
}
