// Stand-in for Matisse's ImageEngine (com.zhihu.android:matisse, package com.zhihu.matisse.engine),
// which is not served by Maven Central. Matisse's own gallery draws thumbnails through it; the
// stand-in hands picking to the system picker, which draws its own, so no member is needed.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
