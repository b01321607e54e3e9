/* Stand-in for the carriers' native library megjb: empty, built as libmegjb.so so that
   System.loadLibrary("megjb") finds it. */
