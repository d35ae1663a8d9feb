/*
 * Maps action-type ordinals to parser class names in one static SparseArray that callers fill
 * through getParsers. parse looks up the message's action type ordinal and creates a new parser by
 * reflection on every call. It falls back to DefaultResult when no name is registered or
 * instantiation fails.
 */
package com.quavanor.mobile.fdt.net.task;

import android.util.Log;
import android.util.SparseArray;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.net.result.IResult;
import com.quavanor.mobile.fdt.pojos.result.DefaultResult;

public class PBParser {
	
	private static final SparseArray<String> mParsers = new SparseArray<String>();
	
	public static SparseArray<String> getParsers(){
		return mParsers;
	}
	
 	public static IResult parse(FangDianTongProtoc.FangDianTongPb pb) {
 	    
 	    Log.i("PBParser", "action type: " + pb.getActionType().ordinal());
 	    IParser parser = getParser(pb.getActionType().ordinal());
 		
        IResult result;
        if (parser != null) {
         	result = parser.parserPB(pb);
        } else {
        	result = new DefaultResult();
        }
        
        return result;
    }
	
	public static IParser getParser(int action){
		String parserString = mParsers.get(action);
		IParser parser = null;
		if (parserString == null) {
			// An unregistered action returns null, which parse turns into a DefaultResult.
			return null;
		}
		try {
			// The named class needs a public no-argument constructor; a class that does not
			// implement IParser raises a ClassCastException, which is not caught here.
			parser = (IParser)Class.forName(parserString).newInstance();
 		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		return parser;
	}
	
}
