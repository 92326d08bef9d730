// Stand-in: the image loader's old decoding type under its obfuscated name. 1.9.5 has no
// such enum; com.c.a.b.c maps it to an ImageScaleType.
package com.c.a.b.a;

public enum a_2 {
	// Sample size halved step by step (IN_SAMPLE_POWER_OF_2).
	FAST,
	// Exact integer sample size, smaller bitmaps (IN_SAMPLE_INT).
	MEMORY_SAVING
}
