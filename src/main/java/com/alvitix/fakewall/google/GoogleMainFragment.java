/*
 * Lets the user fill in and illustrate a mock social post, then hands it to a preview screen.
 * onCreateView inflates the layout, binds the views, loads the bundled HTML template into the
 * shared FakeGoogleSingleton and restores saved images. Taps on the images pick a person from
 * GoogleFriendListActivity, pick a gallery picture through a context menu, or rotate a picture;
 * the picks arrive in onActivityResult. The preview action snapshots the text fields and both
 * images into a FakeGoogleModel, writes the images as PNG files and stores the model in the
 * singleton before starting PreviewActivity.
 */
package com.alvitix.fakewall.google;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alvitix.fakewall.R;
import com.alvitix.fakewall.model.FakeGoogleModel;
import com.alvitix.fakewall.singleton.FakeGoogleSingleton;
import com.alvitix.fakewall.singleton.Tweet_Singleton;
import com.alvitix.fakewall.ui.PreviewActivity;
import com.alvitix.fakewall.widget.TransparentDialogClass;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public
class GoogleMainFragment extends Fragment implements View.OnClickListener {

	/**
	 * Written only by the download thread in loadGoogleInfo, which opens it to fetch the person's
	 * photo.
	 */
	private URL imageUrl;
	public EditText name, sharingDetails, date, details, like, share;
	public ImageView personImage , personRotate, mainImage, mainRotate;
	public ProgressBar progressbar;
	private View parentView;
	/**
	 * Shared holder that receives both the HTML template read at view creation and the post model
	 * built for the preview.
	 */
	private FakeGoogleSingleton googleInstance = FakeGoogleSingleton.INSTANCE;
	/**
	 * Bundle keys under which onSaveInstanceState stores each image's bitmap and each rotate
	 * arrow's visibility, read back in onCreateView.
	 */
	private static final String ROTATE_ARROW_PERSON = "rotate_arrow_person";
	private static final String PHOTO_VIEW_MAIN = "photo_view_main";
	private static final String ROTATE_ARROW_MAIN = "rotate_arrow_main";
	private static final String PHOTO_VIEW_PERSON = "photo_view_person";
	/**
	 * Request codes that onActivityResult uses to tell a gallery pick from a person pick.
	 */
	private static final int SELECT_PICTURE = 1;
	private static final int USER_DATA = 2;

	@Override
	public View onCreateView( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState ) {
		parentView = inflater.inflate( R.layout.fragment_google_main , container , false );
		// Views must be bound here before the saved-state block below touches them.
		initialization();
		initGoogleHtmlStrings();
		setHasOptionsMenu( true );
		// Only set when the fragment is recreated, for example after a rotation; the bitmaps
		// captured by getPhoto and the arrows' visibility constants are put back.
		if (savedInstanceState != null) {
			personImage.setImageBitmap( (Bitmap) savedInstanceState.getParcelable( PHOTO_VIEW_PERSON ) );
			personRotate.setVisibility( savedInstanceState.getInt( ROTATE_ARROW_PERSON ) );
			mainImage.setImageBitmap( (Bitmap) savedInstanceState.getParcelable( PHOTO_VIEW_MAIN ) );
			mainRotate.setVisibility( savedInstanceState.getInt( ROTATE_ARROW_MAIN ) );
		}
		return parentView;
	}

	/**
	 * Sets the name at once, then fetches the photo on a worker thread when a url exists and the
	 * network is up; the caller has already hidden the image and shown the spinner, and every path
	 * here undoes that.
	 */
	private void loadGoogleInfo( String googleName , final String url ) {
		name.setText( googleName );
		if (url != null && Tweet_Singleton.INSTANCE.IsInternetAvailable( getActivity() )) {
			Thread t = new Thread( new Runnable() {
				public void run() {

					try {
						imageUrl = new URL( url );
						InputStream photoStream = imageUrl.openConnection().getInputStream();
						final Bitmap userPhoto = BitmapFactory.decodeStream( photoStream );
						photoStream.close();
						// Views may only be changed on the main thread, so the decoded bitmap is
						// handed over through post; the arrow appears so the new photo can be
						// rotated.
						personImage.post( new Runnable() {
							public void run() {
								personImage.setImageBitmap( userPhoto );
								personImage.setVisibility( View.VISIBLE );

								progressbar.setVisibility( View.GONE );
								personRotate.setVisibility( View.VISIBLE );
							}
						} );
					}catch( Exception e ) {
						Log.e( "ERROR" , "" + e );
						// The person image comes back and the spinner goes, as when offline.
						personImage.post( new Runnable() {
							public void run() {
								personImage.setVisibility( View.VISIBLE );
								progressbar.setVisibility( View.GONE );
								Toast.makeText( personImage.getContext() , "Network Error :: Image could not be loaded" , Toast.LENGTH_LONG ).show();
							}
						} );
					}
				}
			} );
			t.start();
		}else {
			// No url or no connection: nothing is fetched, so the spinner is dropped straight
			// away.
			personImage.setVisibility( View.VISIBLE );
			progressbar.setVisibility( View.GONE );
			Toast.makeText( getActivity() , "Network Error :: Please connect to internet to load image" , Toast.LENGTH_LONG ).show();
		}
	}

	/**
	 * Reads the bundled google.htm asset into the singleton; on any failure it only logs.
	 */
	private void initGoogleHtmlStrings() {
		try {
			InputStream is = getResources().getAssets().open( "google.htm" );
			googleInstance.setFakeGoogleHTMLString( convertStreamToString( is ) );
		}catch( Exception e ) {
			Log.e( "FakeTweet" , "File Error" + e.getMessage() );
		}
	}

	/**
	 * readLine drops the line terminators, so lines are joined with nothing between them: "a\nb"
	 * becomes "ab".
	 */
	private static String convertStreamToString( InputStream is ) throws Exception {
		BufferedReader reader = new BufferedReader( new InputStreamReader( is ) );
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			sb.append( line );
		}
		is.close();
		return sb.toString();
	}

	/**
	 * Looks up every input and image view and routes clicks on all four images to onClick.
	 */
	private void initialization() {
		name = (EditText) parentView.findViewById( R.id.et_g_name );
		sharingDetails = (EditText) parentView.findViewById( R.id.et_g_sharingDetalis );
		date = (EditText) parentView.findViewById( R.id.et_g_date );
		details = (EditText) parentView.findViewById( R.id.et_g_details );
		like = (EditText) parentView.findViewById( R.id.et_g_likes );
		share = (EditText) parentView.findViewById( R.id.et_g_share );
		progressbar = (ProgressBar) parentView.findViewById( R.id.progressbar );
		personImage = (ImageView) parentView.findViewById( R.id.img_google_name );
		personRotate = (ImageView) parentView.findViewById( R.id.img_g_rotate_name );
		mainImage = (ImageView) parentView.findViewById( R.id.img_g_pic );
		mainRotate = (ImageView) parentView.findViewById( R.id.img_g_rotate );

		personImage.setOnClickListener( this );
		personRotate.setOnClickListener( this );
		mainImage.setOnClickListener( this );
		mainRotate.setOnClickListener( this );
	}

	@Override
	public void onClick( View v ) {
		switch( v.getId() ) {
			case R.id.img_google_name :
				Intent intent = new Intent( getActivity() , GoogleFriendListActivity.class );
				startActivityForResult( intent , USER_DATA );
				break;
			case R.id.img_g_rotate_name :
				rotateImage( personImage );
				break;
			case R.id.img_g_rotate :
				rotateImage( mainImage );
				break;
			// The menu is registered and opened on a plain tap; it offers the gallery pick handled
			// in onContextItemSelected.
			case R.id.img_g_pic :
				registerForContextMenu( v );
				mainImage.showContextMenu();
				break;
		}
	}

	@Override
	public void onCreateOptionsMenu( Menu menu , MenuInflater inflater ) {
		// Cleared first so items already placed in the menu, such as the host activity's, do not
		// show beside this fragment's.
		menu.clear();
		getActivity().getMenuInflater().inflate( R.menu.google_login , menu );
		super.onCreateOptionsMenu( menu , inflater );
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		switch( item.getItemId() ) {
			case R.id.action_google :
				Intent intent = new Intent( getActivity() , GoogleFriendListActivity.class );
				startActivityForResult( intent , USER_DATA );
				break;
			case R.id.action_g_preview :
				Intent previewIntent = new Intent( getActivity() , PreviewActivity.class );
				// The model must be in the singleton before the preview starts, since the intent
				// carries only the "Data" marker.
				googleInstance.setFakeGoogleModel( getPostData() );
				previewIntent.putExtra( "Data" , "Google" );
				startActivity( previewIntent );
				break;

			default :
				return super.onOptionsItemSelected( item );
		}
		return true;
	}

	@Override
	public void onCreateContextMenu( ContextMenu menu , View v , ContextMenu.ContextMenuInfo menuInfo ) {
		super.onCreateContextMenu( menu , v , menuInfo );
		getActivity().getMenuInflater().inflate( R.menu.google_contex_option , menu );
	}

	@Override
	public boolean onContextItemSelected( MenuItem item ) {
		switch( item.getItemId() ) {
			case R.id.gallery :
				Intent intent = new Intent();
				intent.setType( "image/*" );
				intent.setAction( Intent.ACTION_PICK );
				startActivityForResult( Intent.createChooser( intent , "Select Picture" ) , SELECT_PICTURE );
				break;

			default :
				return super.onContextItemSelected( item );
		}
		return true;
	}

	/**
	 * Trims every text field and writes both images to files, so the model holds file paths rather
	 * than bitmaps.
	 */
	private FakeGoogleModel getPostData() {
		FakeGoogleModel fakeGoogle = new FakeGoogleModel();
		fakeGoogle.setName( name.getText().toString().trim() );
		fakeGoogle.setSharingDetails( sharingDetails.getText().toString().trim() );
		fakeGoogle.setDate( date.getText().toString().trim() );
		fakeGoogle.setDetails( details.getText().toString().trim() );
		fakeGoogle.setLikes( like.getText().toString().trim() );
		fakeGoogle.setShare( share.getText().toString().trim() );
		fakeGoogle.setUserPhoto( savePhoto( getPhoto( personImage ) ) );
		fakeGoogle.setMainPhoto( savePhoto( getPhoto( mainImage ) ) );
		return fakeGoogle;
	}

	/**
	 * Copies the view's rendered drawing cache, so the result is what is on screen at the view's
	 * size, including any rotation; the copy outlives destroyDrawingCache.
	 */
	private Bitmap getPhoto( ImageView image ) {
		image.buildDrawingCache();
		Bitmap bitmapOrg = image.getDrawingCache().copy( Bitmap.Config.ARGB_8888 , false );
		image.destroyDrawingCache();
		return bitmapOrg;
	}

	private String savePhoto( Bitmap bitmapOrg ) {
		File mydir = Environment.getExternalStoragePublicDirectory( "FakeGoogleTemp" );
		File file = new File( mydir , System.currentTimeMillis() + ".png" );
		FileOutputStream fOut = null;
		try {
			mydir.mkdirs();
			fOut = new FileOutputStream( file );
			bitmapOrg.compress( Bitmap.CompressFormat.PNG , 100 , fOut );
			fOut.flush();
			fOut.close();
		}catch( IOException e ) {
			Log.e( "IO" , e.getMessage() );
		}
		return Uri.fromFile( file ).toString().replaceFirst( "file://" , "" );
	}

	@Override
	public void onActivityResult( int requestCode , int resultCode , Intent data ) {
		super.onActivityResult( requestCode , resultCode , data );
		// RESULT_OK is -1 and the person list answers with 1, so the two request paths fall into
		// different branches.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == SELECT_PICTURE) {
				// Get the uri from data
				final Uri selectedImageUri = data.getData();
				readImage( selectedImageUri , mainImage , mainRotate );
			}
		}else if (resultCode == 1) {
			if (requestCode == USER_DATA && data != null) {
				// Holds the current orientation while the dialog shows; the delayed task below
				// releases it.
				orientation();
				TransparentDialogClass.initialize( getActivity() , "Loading Data.." );
				TransparentDialogClass.TransparentDialog.show();
				// The spinner replaces the photo until the download in loadGoogleInfo finishes or
				// fails.
				personImage.setVisibility( View.GONE );
				progressbar.setVisibility( View.VISIBLE );
				final String name = data.getStringExtra( "name" );
				final String url = data.getStringExtra( "url" );
				loadGoogleInfo( name , url );
				// The dialog stays for a fixed 2000 ms, whenever the download itself ends.
				new Handler().postDelayed( new Runnable() {
					@Override
					public void run() {
						// Once the screen is gone within the 2000 ms, its dialog has gone with it.
						if (getActivity() == null) return;
						getActivity().setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED );
						TransparentDialogClass.TransparentDialog.dismiss();
					}
				} , 2000 );
			}
		}
	}

	/**
	 * Shows the picked picture reduced for a 200 by 200 target, and shows its rotate arrow so it
	 * can be turned.
	 */
	private void readImage( Uri uri , ImageView image , ImageView rotate ) {
		image.refreshDrawableState();
		image.setImageBitmap( decodeSampledBitmapFromUri( uri , 200 , 200 ) );
		rotate.setVisibility( View.VISIBLE );
	}

	/**
	 * Opens the stream twice: first for the dimensions only, then for the pixels at the chosen
	 * sample size; an IOException leaves null and shows a toast.
	 */
	private Bitmap decodeSampledBitmapFromUri( Uri uri , int reqWidth , int reqHeight ) {
		Bitmap bm = null;
		try {
			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream imageStream = getActivity().getContentResolver().openInputStream( uri );
			BitmapFactory.decodeStream( imageStream , null , options );
			imageStream.close();

			// Calculate inSampleSize
			options.inSampleSize = calculateInSampleSize( options , reqWidth , reqHeight );

			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;

			imageStream = getActivity().getContentResolver().openInputStream( uri );
			bm = BitmapFactory.decodeStream( imageStream , null , options );
			imageStream.close();

		}catch( IOException e ) {
			e.printStackTrace();
			Toast.makeText( getActivity() , e.toString() , Toast.LENGTH_LONG ).show();
		}
		return bm;
	}

	/**
	 * Keeps 1 unless a side exceeds the target, then divides the shorter side by its target: 800
	 * by 600 against 200 by 200 gives round(600/200) = 3, and 500 by 1000 gives round(500/200) =
	 * 3.
	 */
	private int calculateInSampleSize( BitmapFactory.Options options , int reqWidth , int reqHeight ) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			// Calculate ratios of height and width to requested height and width
			if (width > height) {
				inSampleSize = Math.round( (float) height / (float) reqHeight );
			}else {
				inSampleSize = Math.round( (float) width / (float) reqWidth );
			}

		}
		return inSampleSize;
	}

	/**
	 * Turns the currently rendered picture 90 degrees counterclockwise; since it starts from what
	 * is on screen, each tap adds another quarter turn.
	 */
	private void rotateImage( ImageView image ) {
		image.buildDrawingCache();
		Bitmap bitmapOrg = image.getDrawingCache();
		android.graphics.Matrix matrix = new android.graphics.Matrix();
		matrix.postRotate( -90 );
		Bitmap rotated = Bitmap.createBitmap( bitmapOrg , 0 , 0 , bitmapOrg.getWidth() , bitmapOrg.getHeight() , matrix , true );
		BitmapDrawable bmd = new BitmapDrawable( getResources() , rotated );
		image.setImageDrawable( bmd );
		image.destroyDrawingCache();
	}

	@Override
	public void onSaveInstanceState( Bundle outState ) {
		// Both images are stored as on-screen snapshots, which onCreateView puts back.
		outState.putInt( ROTATE_ARROW_PERSON , personRotate.getVisibility() );
		outState.putParcelable( PHOTO_VIEW_PERSON , getPhoto( personImage ) );
		outState.putInt( ROTATE_ARROW_MAIN , mainRotate.getVisibility() );
		outState.putParcelable( PHOTO_VIEW_MAIN , getPhoto( mainImage ) );
		super.onSaveInstanceState( outState );
	}

	/**
	 * Locks to the sensor variant of the present orientation, so the device may flip within it but
	 * not switch between portrait and landscape.
	 */
	public void orientation() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) getActivity().setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
		else getActivity().setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT );
	}

}
