/*
 * Subclass of the engine's AlarmReceiver that adds nothing, inheriting all behaviour.
 */
package com.brilelor.x6.ttdjh.midashi;

import org.cocos2dx.lib.AlarmReceiver;

public class AlarmReceiver2 extends AlarmReceiver {
}
