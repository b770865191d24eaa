/*
 * Wraps a DBase database with a helper API covering opening and closing, a 200-entry history ring,
 * typed attribute access, conversion between tables and tagged text for settings, unit preferences
 * and user data, category sorting by language, and Java-serialized blobs. Instance methods act on
 * the dBase field, which the constructor creates and openDB(Context) may replace; the static
 * helpers take a DBase argument and keep no state. Text import and export go through Map2Xml,
 * Xml2Map and tag scanning with NFile and XFile, while the blob readers rebuild maps, lists and
 * arrays of Bitmaps from stored bytes. Most failures are caught and reported as false or null
 * rather than thrown.
 */
package com.zalnetro.mobile.android.wt.unit.db;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalnetro.mobile.android.gen.io.NFile;
import com.zalnetro.mobile.android.gen.io.XFile;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.util.Sortable;
import com.zalnetro.mobile.android.gen.util.XSort;
import com.zalnetro.mobile.android.wt.unit.Inf;
import com.zalnetro.mobile.android.wt.unit.ShareCtrl;
import com.zalnetro.mobile.android.wt.unit.ShareO;
import com.zalnetro.mobile.android.wt.unit.xml.Map2Xml;
import com.zalnetro.mobile.android.wt.unit.xml.Xml2Map;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

public class DBCtrl {
    static public final String CONVERTPAD_VERSION="3.2.17";
    static public final int DB_VERSION=3217;
	static public final String DB_NAME="convertpad.db";
    static public final String SERVER_INFO="cvpd";
					// server info
                            
    public DBCtrl(Context context){
	dBase=
        new DBase(context,DB_NAME,DB_VERSION);
    }

    public DBase dBase;
    /**
     * Reports false only when open() returns null; exceptions from open() are caught here.
     */
    public boolean openDB(){
	boolean opened=true;
	try{
	    if(dBase.open()==null) opened=false;
	}catch(Exception e){
	}
	return opened;
    }
    public boolean deleteDB(){ 
	return dBase.delete();
    }
    /**
     * On failure, replaces dBase with a new instance and opens it once more.
     */
    public void openDB(Context context){
	if(!openDB()){
	    dBase=new DBase(
		context,DB_NAME,DB_VERSION);
	    openDB();
	}
    }

    public void closeDB(){
	try{
	    // If closing throws, dBase is dropped to null.
	    dBase.close();
	}catch(Exception e){
	    dBase=null;
	}
    }

    // StC SequenceTables
    public void sync(){ // synchronize cash -> DB
	dBase.sync();
    }

    // StC HistoryTable
    // histories are kept in a ring of 200 entries;
    // entry 10000 holds the current ring position.
    public void History_(String history){
	// Each new entry goes one slot lower: from position 0 the next history lands in slot 199, then
	// 198, and so on, and the new slot is saved under key 10000 so _History and _Histories start
	// from it.
	int nth=History_curr();
	if(--nth<0)
	    nth+=200;
	dBase.History_(nth,history);
	dBase.History_(10000,String.valueOf(nth));
    }
    public String _History(){
	return dBase._History(History_curr());
    }
    public String[] _Histories(){
	// Walks the ring upward from the current slot with wrap-around, so element 0 is the newest
	// entry; with current slot 198 the order is 198, 199, 0, 1, and so on.
	String[] histories=new String[200];
	int nth=History_curr();
	for(int i=0;i<200;i++)
	    histories[i]=dBase._History(
		(nth+i)%(200));
	return histories;
    }
    private int History_curr(){
	 int history_curr=0;
	 try{
	    // A missing or unparsable stored position counts as 0, and the value is then reduced
	    // modulo 200.
	    history_curr
		=Integer.parseInt(
		   dBase._History(10000));
	 }catch(Exception e){
	    history_curr=0;
	 }
	 return (history_curr%200);
    }

    // StC AttributeTable
    public String _S(String key){
	// The typed getters and the setter below pass the key straight to the matching dBase attribute
	// method.
	return dBase._AttrS(key);
    }
    public int _I(String key){
	return dBase._AttrI(key);
    }
    public float _F(String key){
	return dBase._AttrF(key);
    }
    public double _D(String key){
	return dBase._AttrD(key);
    }
    public int[] _I4(String key){
	return dBase._AttrI4(key);
    }
    public void S_(String key,String val){
	dBase.AttrS_(key,val);
    }

    public int _AttrIncreased(String key){
	return dBase._AttrIncreased(key);
    }
    public int _AttrDecreased(String key){
	return dBase._AttrDecreased(key);
    }

    public static String PU_db2text(DBase dBase){
 	HashMap<String,String>
  	tables=dBase.PU_db2table();
 	Map2Xml xmlM=
		new Map2Xml("UNIT PREFERENCES",tables);
 	// Serializes the unit preference tables under the UNIT PREFERENCES tag and joins the lines
 	// into one string.
 	return XString.toString(xmlM.toStrings(true));
    }
    public static String PS_db2text(DBase dBase){
 	HashMap<String,String> table=dBase.PS_db2table();
 	Map2Xml xmlM=
		new Map2Xml("SETTING PREFERENCES",table);
 	return XString.toString(xmlM.toStrings(false));
    }
    public static boolean PS_text2db(
    DBase dBase,String text){
 	// The text is split into lines and parsed as a SETTING PREFERENCES block; an empty result or
 	// any exception returns false without writing.
 	return PS_text2db(dBase,XString.toStrings(text));
    }
    public static boolean PS_text2db(
    DBase dBase,String[] texts){
	boolean isDBok=false;
 	try{
		HashMap<String,String> postInfo=PS_text2table(texts);
		if(postInfo.size()<1) return false;
 		isDBok=dBase.PS_table2db(postInfo);
	}catch(Exception e){
	}
	return isDBok;
    }
    public static HashMap<String,String> PS_text2table(String[] texts){
		Xml2Map xmlM
		=new Xml2Map("SETTING PREFERENCES",texts);
 		return xmlM.toHashMap(false); // layeredPrefix
	}
    public static boolean PU_text2db(
    DBase dBase,String text){
 	return PU_text2db(dBase,XString.toStrings(text));
    }
    public static boolean PU_text2db(
    DBase dBase,String[] texts){
	boolean isDBok=false;
 	try{
		HashMap<String, HashMap<String,String>> postInfo
			=PU_text2table(texts);
		if(postInfo.size()<1) return false;
 		isDBok=dBase.PU_table2db(postInfo);
	}catch(Exception e){
	}
	return isDBok;
    }
    public static
    HashMap<String, HashMap<String,String>>
    PU_text2table(String[] texts) {
		Xml2Map xmlM
		=new Xml2Map("UNIT PREFERENCES",texts);
		// The tag name matches the one PU_db2text writes, so exported text can be read back in.
		xmlM.setDelimiter(2,',');
		return xmlM.toMultiHashMap("0");
	}

    public static String UD_db2text(DBase dBase){
		return XString.toString(UD_db2texts(dBase));
    }

    /**
     * Returns the sections of the bin tables first, then those of the new tables, as one array of
     * tagged lines.
     */
    public static String[] UD_db2texts(DBase dBase){
 	HashMap<String,DscrMult> 
  	tables_bin=dBase.UD_db2tableBin();
 	HashMap<String,DscrMult> 
  	tables_new=dBase.UD_db2tableNew();

	String[] tb=getUdataText(tables_bin);
	String[] tn=getUdataText(tables_new);

	int len     =tb.length+ tn.length;
	String[] t  =new String[len];
	int index=0;
 	for(String ud:   tb)
	    t[index++]=ud;
 	for(String ud:   tn)
	    t[index++]=ud;

 	return t;
    }
    static public boolean UD_text2db(
	DBase dBase,String[] texts){
	// Any error while parsing or writing yields false.
	boolean done=false;
 	try{
 		done=dBase.UD_table2db(
 			UD_text2table(texts),true);
	}catch(Exception e){
	}
	return done;
    }
    static public HashMap<String,DscrMult> UD_text2table(String[] texts){
	HashMap<String,DscrMult> tables
		=new HashMap<String,DscrMult>();

	// Null or empty input gives an empty map instead of an error.
	if((texts==null)||(texts.length<1))
		return tables;

 	String[] tags=NFile.getTags(texts);
	for(int i=0;i<tags.length;i++){
	 // PREFERENCES blocks belong to the PS and PU importers and are skipped; every other tag
	 // becomes one DscrMult built from the lines between its start and end markers.
	 if(!tags[i].endsWith("PREFERENCES")){
	  String from=NFile.getTagStart(tags[i]);
	  String to  =NFile.getTagEnd(  tags[i]);
	  String[] recs
		=XFile.readLines(texts,from,to);
	  if(recs!=null){
	   DscrMult dscrMult=new DscrMult(recs);
	   // Blocks without description lines are dropped, tags lacking the user prefix get
	   // setUserPrefixMark applied, and a repeated tag overwrites the earlier entry in the map.
	   if(dscrMult.dscr.length>=1){
		if(!Inf.
			hasUserPrefix(tags[i])){
		   dscrMult.setUserPrefixMark();
		}
		tables.put(tags[i] ,dscrMult);
	   }
	  }
	 }
	}
	return tables;
    }

    static public HashMap<String,DscrSymbMult> 
	LU_text2table(String[] texts){
	HashMap<String,DscrSymbMult> tables=
			new HashMap<String,DscrSymbMult>();

	if((texts==null)||(texts.length<1))
		return tables;

 	// Unlike UD_text2table, no tag is filtered out here, and each block is parsed into a
 	// DscrSymbMult.
 	String[] tags=NFile.getTags(texts);
	for(int i=0;i<tags.length;i++){
		String from=NFile.getTagStart(tags[i]);
		String  to =NFile.getTagEnd(  tags[i]);
		String[] recs
	 	=XFile.readLines(texts,from,to);

	 if(recs!=null){
	  DscrSymbMult dscrSymbMult
		=new DscrSymbMult(recs);
	  if(dscrSymbMult.dscr.length>=1)
	   tables.put(tags[i] ,dscrSymbMult);
	 }
	}
	return tables;
    }
    
    /**
     * Reverse lookup that returns the first key whose value equals v in the map's iteration order,
     * or null; v must not be null because v.equals is called on it.
     */
    static String getKey(HashMap<String,String> t,String v){
	Set<String> set=t.keySet();

	for(String k: set){
	    String value=t.get(k);
	    if(v.equals(value)) return k;
	}
	return null;
    }
	
    static private String[] getUdataText(
     HashMap<String,DscrMult> tables){
	Vector<String> tx=new Vector<String>();
	Set<String> set=tables.keySet();

	for(String tag  :  set){
	   DscrMult dsc=tables.get(tag);

	   // Any '•' in a tag is written as '@' in the exported tag name, and tables without
	   // description lines produce no section.
	   tag=XString.replace(tag,'•','@');
	   if(dsc.dscr.length>0){
		tx.addElement("<"+tag+">");
 		String[] records=dsc.getLines();
 		for(String rec: records)
			tx.addElement(rec);
		tx.addElement("</"+tag+">");
	   }
	}
 	String[] txs=new String[tx.size()];
 	tx.copyInto(txs);
   	return txs;
    }

    /**
     * Returns the smallest id from 1000 upward that is not in ids; for {1000, 1001, 1003} it
     * returns 1002.
     */
    public static int getNewCategoryId(int[] ids){
	int ng=1000;
	while(XString.isContained(ng,ids))
		ng++;
	return ng;
    }

    /**
     * Pairs each category description with its localized string, quick-sorts the pairs by the
     * localized text, and writes the keys back in that order as the sorting key.
     */
    public void sortCategoriesOnLanguage(ShareO SO){
 	String[] keys=dBase.getFields("CATEGORIES","description",true,null);
	String[] vals= ShareCtrl._L(SO,keys);

 	int thisLength=keys.length;
 	SortItem[] sortables=new SortItem[thisLength];
 	// vals is indexed in step with keys, so _L must return one string per key.
 	for(int j=0;j<keys.length;j++)
	    sortables[j] =new SortItem(keys[j],vals[j]);

 	XSort xSort=new XSort(sortables);
 	xSort.sort(xSort._QUICK);

 	for(int j=0;j<keys.length;j++)
	    keys[j]=sortables[j].key;
 	dBase.mkSortingKeyByCategoriesDsc(keys);
	return;
    }

    class SortItem implements Sortable{
 	String key; String value;
 	public SortItem(String key,String value){
	    this.key=key; this.value=value;
	}
        /**
         * Orders by localized value through String.compareTo, with the result returned as a
         * double.
         */
        public double compareTo(Sortable o) {
            return value.compareTo(
		((SortItem)o).value);
	}
    }

    //::: serialized objects stored as blobs :::
    public static void writeObjectOnDB(
    DBase dBase,int id,Object o){
	// The object is turned into a byte array by Java serialization and stored as the blob for id;
	// a non-serializable object or a write error is caught, and then nothing is stored.
	try{
	    ByteArrayOutputStream
	    he=new ByteArrayOutputStream();
	    ObjectOutputStream
	    oos=new ObjectOutputStream(he);

	    oos.writeObject(o);
	    oos.flush();
	    oos.close();
	    he.close();
	    byte[] b=he.toByteArray();
	    dBase.updateBlob(id,b);
	}catch(Exception e){
	}
    }

    //--- readTableFromDB(DBase,int id) with binary ---
    public static HashMap<String,String>
    readTableFromDB(DBase dBase,int id){
	// Stays null when reading or deserializing the blob fails, including when the stored object is
	// not a HashMap.
	HashMap<String,String> o=null;
	try{
	    byte[] b=dBase.getBlob(id);
	    ByteArrayInputStream
	    he=new ByteArrayInputStream(b);
	    ObjectInputStream
	    ois=new ObjectInputStream(he);
	    o   =(HashMap<String,String>)
	     ois.readObject();
	    ois.close();
	    he.close();
	}catch(Exception e){
	}
	return o;
    }
 
    //--- readImgHashFromDB(DBase,int id) with binary ---
    public static HashMap<Integer,Bitmap>
    readImgHashFromDB(DBase dBase,int id){
	HashMap<Integer,Bitmap> o=null;
	try{
	    byte[] b=dBase.getBlob(id);
	    ByteArrayInputStream
	    he=new ByteArrayInputStream(b);
	    ObjectInputStream
	    ois=new ObjectInputStream(he);
	    HashMap<Integer,byte[]> ob
	    =(HashMap<Integer,byte[]>)
	     ois.readObject();
	    // Each stored byte array is decoded into a Bitmap under the same Integer key; null arrays
	    // are skipped, and bytes BitmapFactory cannot decode give a null value.
	    o=new HashMap<Integer,Bitmap>();
	    Set<Integer> set=ob.keySet();
	    for(Integer i: set){
		byte[] obi=ob.get(i);
		if(obi==null)continue;
		Bitmap bmp=BitmapFactory.
		decodeByteArray(obi,0,obi.length);
		o.put(i,bmp);
	    }
	    ois.close();
	    he.close();
	}catch(Exception e){
	    o=null;
	}
	return o;
    }
 
    //--- readImgVectorFromDB(DBase,int id) : binary ---
    public static Vector<Bitmap>
    readImgVectorFromDB(DBase dBase,int id){
	Vector<Bitmap> o=null;
	try{
	    byte[] b=dBase.getBlob(id);
	    ByteArrayInputStream
	    he=new ByteArrayInputStream(b);
	    ObjectInputStream ois
	    =new ObjectInputStream(he);
	    Vector<byte[]> v
	    =(Vector<byte[]>)ois.readObject();
	    ois.close();
	    he.close();
	    // Null byte arrays become null Bitmaps instead of being skipped, so indices match the
	    // stored list.
	    o=new Vector<Bitmap>();
	    for(int i=0;i<v.size();i++){
		byte[]  obi=v.elementAt(i);
		Bitmap bmp=null;
		if(obi!=null)
		    bmp=BitmapFactory.
		       decodeByteArray(obi,0,obi.length);
		o.add(bmp);
	    }
	}catch(Exception e){
	    o=null;
	}
	return o;
    }
 
    //--- readImgArrayFromDB(DBase,int id) : binary ---
    public static Bitmap[]
    readImgArrayFromDB(DBase dBase,int id){
	Bitmap[] o=null;
	Vector<byte[]> v=null;
	try{
	    byte[] b=dBase.getBlob(id);
	    ByteArrayInputStream
	    he=new ByteArrayInputStream(b);
	    ObjectInputStream
	    ois=new ObjectInputStream(he);
	    v=(Vector<byte[]>)ois.readObject();
	    ois.close();
	    he.close();

	    // Decodes the same way as readImgVectorFromDB, but into an array sized to the stored list.
	    o=new Bitmap[v.size()];
	    for(int i=0;i<v.size();i++){
		byte[]  obi=v.elementAt(i);
		Bitmap bmp=null;
		if(obi!=null)
		    bmp=BitmapFactory.
		decodeByteArray(obi,0,obi.length);
		o[i]=bmp;
	    }
	}catch(Exception e){
	    o=null;
	}finally{
	    // Once it has been read, the deserialized byte list is emptied on every path, including
	    // failures.
	    if(v!=null)
		v.removeAllElements();
	}
	return o;
    }
}
