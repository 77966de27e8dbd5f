/*
 * Screen for adding or editing one comment in the shared comment list. The caller passes a list
 * index under COMMENT_ID; a non-negative index loads that entry into a GenericCommentFragment, and
 * a missing extra (-1) opens an empty fragment. On Save, the fragment's data is either copied
 * field by field into the existing entry or appended as a new entry. A result Intent then carries
 * the index, the action and the comment, and the screen finishes.
 */
package com.alvitix.fakewall.FormManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.alvitix.fakewall.R;

public class GenericCommentActivity extends AppCompatActivity {

    /**
     * This is the Intent extra key callers use to pass the index of the comment to edit.
     */
    public static final String COMMENT_ID = "comment_id";
    private static int ADD_COMMENT_REQUEST = 1;
    private static int EDIT_COMMENT_REQUEST = 2;
    private GenericCommentFragment genericCommentFragment;
    private int commentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_generic);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(getResources().getDrawable(R.drawable.ic_logo));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /** Get intend parameters*/
        commentId = getIntent().getIntExtra(COMMENT_ID, -1);

        // A fragment is added only on first creation; after a configuration change, the fragment
        // manager restores the old one, so it is looked up instead of adding a duplicate.
        if (savedInstanceState == null) {
            //Create new fragment
            if (commentId >= 0) {
                // The index must lie within the shared list, otherwise get throws
                // IndexOutOfBoundsException.
                FakeGenericPostModel fakepost =
                        FakeWall_Singleton.INSTANCE.getFakeCommentList().get(commentId);
                genericCommentFragment = GenericCommentFragment.instantiateComment(fakepost);
            } else {
                genericCommentFragment = new GenericCommentFragment();
            }

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container_comment_generic, genericCommentFragment)
                    .commit();
        } else {
            genericCommentFragment = (GenericCommentFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.container_comment_generic);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing the menu first stops the comment items from being added again each time the
        // menu is prepared.
        menu.clear();
        getMenuInflater().inflate(R.menu.comment, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_save) {

            /** Code to update list item */
            Intent resultIntent = new Intent();
            FakeGenericPostModel updatedComment;
            // The edit changes the shared list entry in place, so anyone holding that same object
            // sees the new values without adding it again; tweet id and retweet count are not
            // copied.
            if (commentId >= 0) {
                updatedComment = genericCommentFragment.getPostData();
                FakeGenericPostModel fakeComment = FakeWall_Singleton.INSTANCE.getFakeCommentList().get(commentId);
                fakeComment.setName(updatedComment.getName());
                fakeComment.setComment(updatedComment.getComment());
                fakeComment.setNol(updatedComment.getNol());
                fakeComment.setDatetime(updatedComment.getDatetime());
                fakeComment.setPhoto(updatedComment.getPhoto());
                resultIntent.putExtra("index", commentId);
                resultIntent.putExtra("action", "edit_comment");
                resultIntent.putExtra("comment", genericCommentFragment.getPostData());
                setResult(Activity.RESULT_OK, resultIntent);
            } else {
                /** Create and save Fake Post. and set the result*/
                FakeWall_Singleton.INSTANCE.getFakeCommentList().add(genericCommentFragment.getPostData());
                // For an added comment the index stays -1, and the new entry sits in the list's
                // last slot.
                resultIntent.putExtra("index", commentId);
                resultIntent.putExtra("action", "add_comment");
                resultIntent.putExtra("comment", genericCommentFragment.getPostData());
                setResult(Activity.RESULT_OK, resultIntent);
            }

            // setResult runs before finish, so the result is in place when this screen closes and
            // control returns to the caller.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
