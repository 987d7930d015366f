/*
 * Turns one image path into JPEG bytes ready for sharing. resolveImagePath maps the path to a
 * locally cached file, or else to a fixed icon file in the app's external data folder.
 * getCachedThumbnail decodes that file at thumbnail size, may draw a video or GIF badge in the
 * centre, compresses it and keeps the bytes. getThumbnailBytes decodes the same path at up to 720
 * px each time, without a badge or caching. When decoding fails, both fall back to a bundled app
 * icon, and when that also fails they return an empty array.
 */
package com.ss.android.girls.share.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.bytedance.common.utility.BitmapUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.share.R;
import com.ss.android.girls.share.ShareParams;
import com.ss.android.girls.share.sdk.ShareConstants;
import com.ss.android.girls.uikit.image.BitmapCompressUtil;
import com.ss.android.girls.uikit.image.ImageCacheUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ShareThumbHelper {
	public static ChangeQuickRedirect quickRedirect;
	private final Context appContext;
	private String imagePath;
	private boolean useRawImage;
	private AdditionIconType iconType;

	/**
	 * Filled by the first successful getCachedThumbnail call. A null or empty array counts as not
	 * yet built.
	 */
	private byte[] cachedThumb;
	/**
	 * Remembers the resolved path. It stays empty while both lookups fail, so every call searches
	 * again.
	 */
	private String cachedIconPath;
	private String packageName;

	public enum AdditionIconType {
		NONE,
		GIF,
		VIDEO;

		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * Returns null for null params, and createThumbnailWithIcon treats null like NONE. When
		 * isVideo and isGif are both set, VIDEO wins.
		 */
		public static AdditionIconType get(ShareParams shareParams) {

			if (shareParams == null) {
				return null;
			}

			if (shareParams.isVideo) {
				return VIDEO;
            } else if (shareParams.isGif) {
				return GIF;
			} else {
				return NONE;
			}
		}
	}

    public ShareThumbHelper(Context cxt, String imagePath, boolean useRawImage, AdditionIconType iconType) {
        this.appContext = cxt.getApplicationContext();
        this.imagePath = imagePath;
        this.iconType = iconType;
        this.packageName = cxt.getPackageName();
        this.useRawImage = useRawImage;
    }

	public byte[] getCachedThumbnail() {
		if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1201, new Class[0], byte[].class)) {
			return (byte[]) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1201, new Class[0], byte[].class);
		}

		if (cachedThumb == null || cachedThumb.length <= 0) {
			cachedThumb = createThumbnailWithIcon(resolveImagePath(), iconType);
		}

		return cachedThumb;
	}

	private String getDefaultIconPath() {
		if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1202, new Class[0], String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1202, new Class[0], String.class);
		}

		// The path is external storage root, then Android/data, then the package name, then the
		// icon file name. An empty string is returned when the file does not exist.
		String path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + packageName + File.separator + "JokeAppShareIcon.jpg";
		if (new File(path).exists()) {
			return path;
		}
		return "";
	}

	public String getImagePath() {
		return imagePath;
	}

	public String resolveImagePath() {
		if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1203, new Class[0], String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1203, new Class[0], String.class);
		}

		// The raw path is returned even when it is null or empty, with no fallback.
		if (useRawImage) {
			return imagePath;
		}

        if (StringUtils.isEmpty(cachedIconPath)) {
			cachedIconPath = ImageCacheUtils2.getCachedFilePath(appContext, getImagePath());
		}
        // Runs only when the cache lookup found nothing, so a cached copy of the given image wins
        // over the default icon file.
        if (StringUtils.isEmpty(cachedIconPath)) {
			cachedIconPath = getDefaultIconPath();
		}
		return cachedIconPath;
    }

	public byte[] createThumbnailWithIcon(String sourceImagePath, AdditionIconType iconType) {
		if (PatchProxy.isSupport(new Object[]{sourceImagePath, iconType}, this, quickRedirect, false, 1204, new Class[]{String.class, AdditionIconType.class}, byte[].class)) {
			return (byte[]) PatchProxy.accessDispatch(new Object[]{sourceImagePath, iconType}, this, quickRedirect, false, 1204, new Class[]{String.class, AdditionIconType.class}, byte[].class);
		}

		// Decoding is bounded by thumbSize on both sides; it gives null for a missing or
		// unreadable path, including the empty path from resolveImagePath.
		Bitmap source = BitmapUtils.decodeWithMaxSize(sourceImagePath, ShareConstants.thumbSize, ShareConstants.thumbSize, Bitmap.Config.ARGB_8888);
		if (source == null) {
			Drawable dr = appContext.getResources().getDrawable(R.drawable.ic_app_icon_share);
			if (dr instanceof BitmapDrawable) {
				source = ((BitmapDrawable) dr).getBitmap();
				// The fallback icon is stretched to an exact thumbSize square, whatever its aspect
				// ratio. A drawable that is not a BitmapDrawable leads to an empty array.
				source = Bitmap.createScaledBitmap(source, ShareConstants.thumbSize, ShareConstants.thumbSize, false);

				if (source == null) {
					return new byte[0];
				}
			} else {
				return new byte[0];
			}
		}

		if (iconType != null && iconType != AdditionIconType.NONE) {

			// Drawing through a Canvas needs a mutable bitmap, and decoded or resource bitmaps may
			// not be mutable, so a mutable ARGB_8888 copy is made first.
			if (!source.isMutable()) {
				source = source.copy(Bitmap.Config.ARGB_8888, true);
			}

			if (iconType == AdditionIconType.VIDEO) {
				drawOverlay(source, R.drawable.bg_video_play_normal);
			} else if (iconType == AdditionIconType.GIF) {
				drawOverlay(source, R.drawable.btn_gif);
			}
		}

		// The limit passed here, 32768, is smaller than the 2097152 that compressImageFile passes.
		// A null result yields an empty array.
		Bitmap bm = BitmapCompressUtil.compressBitmap(source, 32768L);

		if (bm == null) {
			return new byte[0];
		}

		byte[] ret;

		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, output);
		ret = output.toByteArray();

		try {
			output.close();
		} catch (Exception e) {
		}

		// Recycled after toByteArray has copied the JPEG data out, so the returned bytes remain
		// valid.
		bm.recycle();

		return ret;
	}

	private void drawOverlay(Bitmap image, int overlayResId) {

		if (PatchProxy.isSupport(new Object[]{image, new Integer(overlayResId)}, this, quickRedirect, false, 1205, new Class[]{Bitmap.class, int.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{image, new Integer(overlayResId)}, this, quickRedirect, false, 1205, new Class[]{Bitmap.class, int.class}, void.class);
			return;
		}

		// A null bitmap or a negative resource id leaves the image unchanged.
		if (image == null || overlayResId < 0)
			return;

		final int width = image.getWidth();
		final int height = image.getHeight();

		Canvas c = new Canvas(image);

		Bitmap overlay = BitmapFactory.decodeResource(appContext.getResources(), overlayResId);
		if (overlay == null)
			return;
		final int overlayWidth = overlay.getWidth();

		// The badge side is a third of the shorter image side, capped at the badge's own width.
		// For example, a 150x120 image with a 64 px badge gives 120 / 3 = 40, so the side is
		// min(40, 64) = 40 and the badge is drawn at (55, 40).
		final int halfLenght = Math.min(width, height) / 3;

		int scaleLenght = Math.min(halfLenght, overlayWidth);

		Bitmap scaledOverlay = overlay;
		if (overlayWidth > scaleLenght) {
			scaledOverlay = Bitmap.createScaledBitmap(overlay, scaleLenght, scaleLenght, true);
			// The decoded badge is recycled only when a scaled copy replaces it; otherwise that
			// same bitmap is drawn.
			overlay.recycle();
		}
		c.drawBitmap(scaledOverlay, (width - scaleLenght) / 2, (height - scaleLenght) / 2, null);
	}

	public byte[] getThumbnailBytes() {
		if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1206, new Class[0], byte[].class)) {
			return (byte[]) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1206, new Class[0], byte[].class);
		}
		return compressImageFile(resolveImagePath());
	}

	/**
	 * 读取图片并压缩为JPEG数据,读取失败时使用应用图标
	 */
	public byte[] compressImageFile(String imagePath) {
		if (PatchProxy.isSupport(new Object[]{imagePath}, this, quickRedirect, false, 1207, new Class[]{String.class}, byte[].class)) {
			return (byte[]) PatchProxy.accessDispatch(new Object[]{imagePath}, this, quickRedirect, false, 1207, new Class[]{String.class}, byte[].class);
		}

		// When the 720 px decode fails, the launcher icon is used instead and stretched to
		// 100x100.
		Bitmap source = BitmapUtils.decodeWithMaxSize(imagePath, 720, 720, Bitmap.Config.ARGB_8888);
		if (source == null) {
			Drawable dr = appContext.getResources().getDrawable(R.mipmap.icon);
			if (dr instanceof BitmapDrawable) {
				source = ((BitmapDrawable) dr).getBitmap();
				source = Bitmap.createScaledBitmap(source, 100, 100, false);

				if (source == null) {
					return new byte[0];
				}
			} else {
				return new byte[0];
			}
		}

		Bitmap bm = BitmapCompressUtil.compressBitmap(source, 2097152L);

		if (bm == null) {
			return new byte[0];
		}

		byte[] ret;

		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, output);
		ret = output.toByteArray();

		try {
			output.close();
		} catch (Exception e) {
		}

		bm.recycle();

		return ret;
	}

}
