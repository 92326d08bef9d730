// Stand-in: the image loading listener under its obfuscated name, the no-argument form of
// 1.9.5's ImageLoadingListener (a started, b failed, c complete, d cancelled).
package com.c.a.b.a;

public interface d {
	void a();

	void b();

	void c();

	void d();
}
