/*
 * Converts objects to and from JSON with Gson, and reads text files from the app's assets into one
 * string for parsing.
 */
package tw.org.taltalix.yongan.Model;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JsonHelper {
    /**
     * Shared pretty-printing instance, used by toJson, the Type overload of fromJson and
     * fromJsonList.
     */
    private static Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    public final static String toJson(Object object){
        String json = GSON.toJson(object);
        return json;
    }

    public final static <T> T fromJson(String json, Class<T> classType){
        // Builds a new Gson with serializeNulls on every call instead of reusing the shared
        // instance.
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();
        T t = gson.fromJson(json, (Type) classType);
        return t;
    }

    public final static <T> T fromJson(String json, Type typeOfT){
        T t = GSON.fromJson(json, typeOfT);
        return t;
    }

    public final static <T> List<T> fromJsonList(String json, Class<T[]> clazz){
        // Null or empty input returns an empty, modifiable list without calling Gson.
        if(StringHepler.isNullOrEmpty(json)) {
            return new ArrayList<>();
        }
        T[] array = GSON.fromJson(json, clazz);

        // Copies into an ArrayList so callers get a resizable list rather than the fixed-size
        // Arrays.asList view.
        return new ArrayList<>(Arrays.asList(array));
    }

    public static String getJson(Context context, String filePath) {
        //定義字串暫存json內容
        StringBuilder stringBuilder = new StringBuilder();

        try {
            //取得資產資料夾管理員
            AssetManager assetManager = context.getAssets();

            //透過管理員開啟檔案輸入串流
            InputStream inputStream = assetManager.open(filePath);

            //讀取串流內容（讀取json內容）
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            String line = "";

            //逐行讀取並將內容儲存到stringBuilder
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are joined with their line breaks dropped, which JSON parsing tolerates.
                stringBuilder.append(line);
            }
            bufferedReader.close();
        } catch (IOException e) {
            // A missing or unreadable asset is only logged, so the caller gets whatever was read
            // so far, possibly an empty string.
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }
}
