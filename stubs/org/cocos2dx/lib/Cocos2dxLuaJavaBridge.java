/*
 * Stand-in for the Cocos2d-x engine's Lua-Java bridge (org.cocos2dx.lib); there is no Lua here.
 * It prints what Lua would receive and keeps it, by function id or by global function name,
 * with the thread it came on, and counts the references that Lua holds on each function id:
 * a function comes from Lua held once, retain adds one, release takes one.
 */
package org.cocos2dx.lib;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Cocos2dxLuaJavaBridge {
	public static final Map<Object, String> received = Collections.synchronizedMap(new HashMap<Object, String>());
	public static final Map<Object, String> receivedOnThread = Collections.synchronizedMap(new HashMap<Object, String>());
	public static final Map<Integer, Integer> references = Collections.synchronizedMap(new HashMap<Integer, Integer>());

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		return receive(Integer.valueOf(luaFunctionId), value);
	}

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		return receive(luaFunctionName, value);
	}

	public static synchronized int retainLuaFunction(int luaFunctionId) {
		return count(luaFunctionId, 1);
	}

	public static synchronized int releaseLuaFunction(int luaFunctionId) {
		return count(luaFunctionId, -1);
	}

	public static int referenceCount(int luaFunctionId) {
		Integer count = references.get(Integer.valueOf(luaFunctionId));
		return count == null ? 1 : count.intValue();
	}

	private static int receive(Object function, String value) {
		System.out.println("Lua " + function + " <- " + value + " (" + Thread.currentThread().getName() + ")");
		receivedOnThread.put(function, Thread.currentThread().getName());
		received.put(function, value);
		return 0;
	}

	private static int count(int luaFunctionId, int change) {
		int count = referenceCount(luaFunctionId) + change;
		references.put(Integer.valueOf(luaFunctionId), Integer.valueOf(count));
		return count;
	}
}
