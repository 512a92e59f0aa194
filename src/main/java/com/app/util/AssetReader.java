/*
 * Reads a whole text asset through the supplied AssetManager and returns it as a single string.
 */
package com.app.util;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class AssetReader {
    public final AssetManager assetManager;

    public AssetReader(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    /**
     * Lines are appended without their line terminators, so an asset containing "a\nb" comes back
     * as "ab"; the bytes are decoded with the platform default charset.
     */
    public final String readAsset(String fileName) throws IOException {
        InputStream inputStream = assetManager.open(fileName);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            stringBuilder.append(line);
        }
        reader.close();
        return stringBuilder.toString();
    }
}
