/*
 * Pulls a product identifier out of a fixed file under the app's private files directory. It
 * returns an empty string when the file is absent, has no recognizable marker, or any step throws.
 */
package com.pelderix.ads;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PackageNameReader {



    public static String readPackageName(Context context) {
        String packageName = "";
        try {
            File f = new File(context.getFilesDir().getAbsolutePath() + "/adc3/data/422de421e0f4e019426b9abfd780746bc40740eb");
            if (f.exists()) {
                StringBuilder builder = new StringBuilder();
                InputStream inputStream = new FileInputStream(f);
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                // Lines are joined without separators, so a marker broken across a line break
                // still matches as one string.
                for (String temp = reader.readLine(); temp != null; temp = reader.readLine()) {
                    builder.append(temp);
                }
                reader.close();
                inputStream.close();
                String readerData = builder.toString();
                if (readerData.contains("product_id")) {
                    int jsonIndex = readerData.indexOf("product_id\":\"");
                    int encodedIndex = readerData.indexOf("product_id%3D");
                    int queryIndex = readerData.indexOf("product_id=");
                    // The forms are tried in order: JSON, then percent-encoded, then query string.
                    // The offsets 13, 13 and 11 are the lengths of the matched prefixes, so rest
                    // starts at the value itself.
                    if (jsonIndex != -1) {
                        String rest = readerData.substring(jsonIndex + 13, readerData.length());
                        // If no closing terminator follows, indexOf gives -1 and substring throws;
                        // the catch below then leaves the result empty.
                        packageName = rest.substring(0, rest.indexOf("\""));
                    } else if (encodedIndex != -1) {
                        String rest = readerData.substring(encodedIndex + 13, readerData.length());
                        packageName = rest.substring(0, rest.indexOf("%"));
                    } else if (queryIndex != -1) {
                        String rest = readerData.substring(queryIndex + 11, readerData.length());
                        packageName = rest.substring(0, rest.indexOf("&"));
                    }
                }
            }
        } catch (Exception e) {
            AdLog.debugException("getAdColonyPackageName error", e);
        }
        return packageName;
    }
}
