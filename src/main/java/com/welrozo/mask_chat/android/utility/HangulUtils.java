/*
 * Maps Hangul syllables to their initial consonant and tests whether a string begins with a given
 * run of initials; characters outside the syllable block are compared unchanged.
 */
package com.welrozo.mask_chat.android.utility;

public final class HangulUtils
{
	public static final char[] INITIAL_CONSONANTS = {
			'\u3131', '\u3132', '\u3134', '\u3137', '\u3138',
			'\u3139', '\u3141', '\u3142', '\u3143', '\u3145',
			'\u3146', '\u3147', '\u3148', '\u3149', '\u314a',
			'\u314b', '\u314c', '\u314d', '\u314e'
		};
	
	public static char toChosung(char ch){
		return (isSyllable(ch)) ?
				chosungOf(ch) : ch;
		
	}
	
	
	public static boolean startsWithChosung(String original, 
			String chosung){
		if(original == null ||
              chosung == null){
			return false;
		}
		int size = chosung.length();
		
		if(size == 0 || 
				original.length() < size){
			return false;
		}
		
		boolean matched = true;
		// Each leading character must either equal the initial or be a syllable with that initial;
		// the loop always runs to the end, and one mismatch makes the result false.
		for(int i=0; i<size; ++i){
			char ch = original.charAt(i);
			char ch2 = chosung.charAt(i);
			
			if(ch != ch2){
				if(!isSyllable(ch)){
					matched = false;
					continue;
				}
				if(chosungOf(ch) != ch2){
					matched = false;
				}
			}
		}
		
		return matched;
	}
	
	private static char chosungOf(char ch){
		// Each initial spans 21 × 28 = 588 syllables, so ch = 0xAC00 + 1200 gives index 1200 / 588
		// = 2; the last syllable gives 18, the table's last index.
		int index = (ch -0xAC00)/(21*28);
		return INITIAL_CONSONANTS[index];
	}
	
	private static boolean isSyllable(char ch) {
		return ('\uAC00'<=ch && ch<='\uD7A3');
	}
}
