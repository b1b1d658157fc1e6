package app.channel;

import android.content.Context;

import java.util.Random;

public class ViewUtils {
    private static final Random random = new Random();

    /**
     * The app's string resource of that name, or "" when it has none.
     */
    public static String getResourceString(String name, Context context) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /**
     * A random whole number from min to max, both included.
     */
    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
