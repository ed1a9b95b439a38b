/*
 * The app's launch activity; it adds nothing to the cocos2d-x engine activity it extends.
 */
package com.brilelor.x6.ttdjh.midashi;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
}
