/*
 * Adapts a list of User objects to a list view, passing the context, row layout and list straight
 * to ArrayAdapter.
 */
package com.zalletec.fpc.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zalletec.fpc.model.User;

import java.util.List;

public class FriendAdapter extends ArrayAdapter<User> {
    public FriendAdapter(Context context, int resource, List<User> objects) {
        super(context, resource, objects);
    }
}
