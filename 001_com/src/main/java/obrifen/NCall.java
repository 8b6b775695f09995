/*
 * Declares static native methods backed by the native library obrifen, with no Java logic of its
 * own.
 */
package obrifen;

public class NCall {
	public native static Object IL(Object[] args);

	public native static void IV(Object[] args);
	
	public native static int II(Object[] args);
	
	public native static long IJ(Object[] args);

	public native static boolean IZ(Object[] args);
	
	public native static int dI(int ori);
	
	public native static long dL(long ori);
	
	public native static float IF(Object[] args);
	
	public native static double ID(Object[] args);
	
	public native static byte IB(Object[] args);
	
	public native static short IS(Object[] args);
	
	public native static char IC(Object[] args);
	
	public native static String dS(String enc);
	static{
		System.loadLibrary("obrifen");
	}
}
