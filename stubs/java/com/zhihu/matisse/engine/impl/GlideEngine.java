// Stand-in for Matisse's Glide engine (com.zhihu.android:matisse,
// com.zhihu.matisse.engine.impl.GlideEngine), which is not served by Maven Central. Only the
// constructor is called: it is passed to SelectionCreator.imageEngine.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
