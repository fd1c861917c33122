/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

// Textures by asset name; the size is read from the image file.
public class CCTextureCache {
	static final CCTextureCache instance = new CCTextureCache();
	final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() { return instance; }

	public CCTexture2D addImage(String path) {
		CCTexture2D texture = textures.get(path);
		if (texture == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path)) {
				BitmapFactory.decodeStream(in, null, options);
			} catch (IOException e) {
				throw new RuntimeException("no image " + path, e);
			}
			texture = new CCTexture2D(path, options.outWidth, options.outHeight);
			textures.put(path, texture);
		}
		return texture;
	}

	public void removeAllTextures() { textures.clear(); }
}
