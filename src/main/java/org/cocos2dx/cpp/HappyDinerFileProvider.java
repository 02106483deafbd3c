/*
 * Empty subclass of the support-library FileProvider; all behaviour is inherited unchanged.
 */
package org.cocos2dx.cpp;

import android.support.v4.content.FileProvider;

public class HappyDinerFileProvider extends FileProvider {
	
}
