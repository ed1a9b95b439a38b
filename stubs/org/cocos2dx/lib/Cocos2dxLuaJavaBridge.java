// Stand-in for the cocos2d-x Lua-Java bridge: with no Lua VM here, it prints what the Lua function would receive.
package org.cocos2dx.lib;

public class Cocos2dxLuaJavaBridge {
    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        System.out.println("lua function " + luaFunctionId + " <- " + value);
        return 0;
    }
}
