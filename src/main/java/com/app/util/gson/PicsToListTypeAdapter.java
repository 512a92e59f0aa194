/*
 * Gson adapter that reads a comma-separated JSON string into a list of strings.
 */
package com.app.util.gson;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * 用来解析 图片信息为List<>
 */
public class PicsToListTypeAdapter extends TypeAdapter
{

	@Override
	public final Object read(JsonReader in) throws IOException
	{
		String value = in.nextString();
		String[] split = value.split(",");
		// An empty string splits into one empty element and yields null; "a.jpg,b.jpg" yields
		// [a.jpg, b.jpg].
		if (split.length == 1 && TextUtils.isEmpty(split[0])) {
			return null;
		}
		// Arrays.asList returns a fixed-size list, so callers cannot add or remove items.
		return Arrays.asList(split);
	}
	@Override
	public final void write(JsonWriter out, Object value) {
		List<String> paths = (List<String>) value;
	}
}
