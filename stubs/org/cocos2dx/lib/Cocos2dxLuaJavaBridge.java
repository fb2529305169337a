// Stand-in for the Cocos2d-x Lua bridge: there is no Lua here, so each call is written to the log
// (tag "Lua", one line: the Lua function and its value) to show what reached Lua.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.i("Lua", luaFunctionName + "(" + value + ")");
        return 0;
    }
}
