package bradeto.engine.lib;

/**
 * Reads the numbers of the engine's binary files (.spr sprites, project files, tile maps). All of
 * them are little-endian: an int is 4 bytes, a short 2 and a float field 8 (an IEEE double).
 */
public class ParseUtil {
	public static int GetInteger(byte[] buf, int pos) {
		return (buf[pos] & 0xff) | ((buf[pos + 1] & 0xff) << 8)
				| ((buf[pos + 2] & 0xff) << 16) | ((buf[pos + 3] & 0xff) << 24);
	}

	public static short GetShort(byte[] buf, int pos) {
		return (short)((buf[pos] & 0xff) | ((buf[pos + 1] & 0xff) << 8));
	}

	public static float GetFloat(byte[] buf, int pos) {
		long bits = (GetInteger(buf, pos) & 0xffffffffL) | ((long)GetInteger(buf, pos + 4) << 32);
		return (float)Double.longBitsToDouble(bits);
	}
}
