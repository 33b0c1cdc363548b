/* Stand-in of the mediation core, which loads these adapters: called members only, no mediation logic. */
package com.draviza.mediation;

import android.util.Log;

public class CALogManager {

    public enum LogType
    {
        INFO
    }

    private static CALogManager instance;

    public static CALogManager Instance()
    {
        if(instance == null)
        {
            instance = new CALogManager();
        }
        return instance;
    }

    public void Log(LogType logType, String className, String method, String message, String value)
    {
        Log.i("DraviZa", logType + " " + className + "." + method + ": " + message + " " + value);
    }
}
