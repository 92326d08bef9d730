/*
 * Two static view helpers. One makes a view's background bitmaps tile instead of stretch. The
 * other renders a view through its drawing cache into a JPEG, stored in a folder named after the
 * app on external storage, and registers the file with the media store so the gallery lists it.
 */
package com.welrozo.mask_chat.android.utility;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.welrozo.mask_chat.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

//========================================================================================
public final class ViewUtils {
	//------------------------------------------------------------------------------------
	public static final void setBackgroundTileRepeat(View view) {
	    // Only BitmapDrawable backgrounds are changed, whether direct or as children of a
	    // StateListDrawable. A null background or any other drawable type is left alone, and
	    // exceptions are swallowed.
	    try {
	        Drawable background = view.getBackground();
	        if (background != null) {
	            if (background instanceof BitmapDrawable) {
	                BitmapDrawable bitmapDrawable = (BitmapDrawable)background;
	                bitmapDrawable.mutate(); // make sure that we aren't sharing state anymore
	                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	            }
	            else if (background instanceof StateListDrawable) {
	                StateListDrawable stateListDrawable = (StateListDrawable)background;
	                stateListDrawable.mutate(); // make sure that we aren't sharing state anymore
	                Drawable.ConstantState constantState = stateListDrawable.getConstantState();
	                if (constantState instanceof DrawableContainer.DrawableContainerState) {
	                    // Each state's bitmap gets repeat tiling, so all states of the background
	                    // tile alike.
	                    Drawable[] drawables = ((DrawableContainer.DrawableContainerState)constantState).getChildren();
	                    for (Drawable drawable : drawables) {
	                        if (drawable instanceof BitmapDrawable) {
	                            BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
	                            bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	                        }
	                    }
	                }
	            }
	        }
		} catch(Exception e) {
		}
	}
	
    //------------------------------------------------------------------------------------
    public static final Boolean saveViewToGallery(Context context, View view, String filename) 
    {
    	Boolean result = false;
    	// The file lands at external storage, then the app_name string, then filename; saveDir
    	// below builds the same folder path.
    	File saveFile=new File(Environment.getExternalStorageDirectory()+"/"+context.getString(R.string.app_name)+"/"+filename);
    	// A null view or a null or empty filename returns false without touching the view.
    	if ( view ==null || filename == null || filename.length() <= 0 ) return result;
    	
    	// The drawing cache provides a bitmap of the view as currently drawn; the finally block
    	// switches it off again.
    	view.setDrawingCacheEnabled(true);

    	Bitmap drawingCache = view.getDrawingCache();	// 원본 비트맵
        if ( drawingCache != null ) {
        	result = true;
        	OutputStream outStream = null;
        	try {
            	final String saveDir = Environment.getExternalStorageDirectory()+"/"+context.getString(R.string.app_name)+"/";        	
    		    File dir = new File(saveDir);
	            // A missing folder is created. If that fails, the method returns false, and the
	            // finally block runs with result false, so nothing is inserted.
	            if(!dir.exists() && !dir.mkdirs()){
	            	result = false;
	            	return false;
	            }

	            // createNewFile keeps an existing file of the same name, and the stream then
	            // overwrites it.
	            saveFile.createNewFile();
                outStream = new FileOutputStream(saveFile);
	            // The result is whatever compress reports at JPEG quality 100; an exception turns
	            // it false.
	            result = drawingCache.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
	            
            } catch (Exception e) {
                e.printStackTrace();            
                result = false;
                
            } finally{
            	try{
            		if (outStream != null) {
            			outStream.close();
            		}
            	}catch (IOException e) {
            		e.printStackTrace();
            	}
            	//갤러리 갱신
            	if (result) {
    		    	// Only a successful write is added to the media store, with its path and the
    		    	// image/jpeg type from makeImageContent.
    		    	context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI , makeImageContent(saveFile.getAbsolutePath()));
            	}
            	view.setDrawingCacheEnabled(false);
            }
        }
    	
        return result;
    }
    
	private static ContentValues makeImageContent(String path) {
	    ContentValues image = new ContentValues();
	    image.put(MediaStore.Images.Media.DATA, path);
	    image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
	    return image;
	}    
}
//========================================================================================
