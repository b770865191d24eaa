/*
 * Builds an in-memory table from an array of text lines, where each data line is one record whose
 * fields are split by a primary delimiter. Lines beginning with '@' act as headers that name the
 * columns and list the delimiters; without headers, columns are numbered from the token count of
 * the longest line. The constructor must set up names and delimiters before filtering records,
 * because a line is kept only when its field count matches the number of names. Lookups turn a
 * column name into a 1-based index with getFieldIndex, then scan records in order, comparing
 * trimmed field text. The records array is shared state: sort reorders it and aliveRecords
 * replaces it, so every later lookup sees the result.
 */
package com.zalnetro.mobile.android.gen.sql;

import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.util.XSort;

import java.util.HashMap;
import java.util.Vector;

/**
 *
 * NOTE :
 *
 *    @ : Header start character for record meaning and delimiter
 *      # : Separator for reserved header [ FIELD_NAME, FIELD_DELIMITER ]
 *      * : Separator inside field names or field delimiters
 *
 * here is a sample header to define meaning & delimiter
 *        @F_NAME#id*name*amt*pic*date
 *        @F_DELI#|*,*&
 *
 */

public class SqlTable {

    /**
     * Header prefixes: a header line starting with f_name lists column names, one starting with
     * f_deli lists delimiters, primary first and secondary second.
     */
    static final String f_name   = "@F_NAME";
    static final String f_deli   = "@F_DELI";

    /**
     * In a header, '#' separates the prefix from its list and '*' separates the entries of that
     * list.
     */
    static final String reserverd_deli_a  = "#";
    static final String reserverd_deli_b  = "*";


    private String[] f_names=null;
    private String[] f_delis=null;
    private String[] records=null;

    public SqlTable(String[] database) throws XqlException
    {
        // Null input is rejected before any parsing.
        if(database==null || !(database instanceof String[])) throw new XqlException();
        setupTableInfo(database);
        assignRecords(database);
    }

    private void setupTableInfo(String[] database) throws XqlException {

        // Collects header lines and remembers the longest trimmed line, whose token count sets the
        // column count when no header exists.
        Vector<String> h = new Vector<String>();
        String rs=""; int max=0;

        for(int i=0; i<database.length; i++){
            String s = database[i].trim();
            if(s.length()>0 && s.charAt(0)=='@') h.addElement(s);
            if(s.length()>max){ max=s.length(); rs=s; }
        }
        // No header: columns are named "1", "2", ... by position, e.g. a longest line "a|b|c" that
        // splits into three tokens gives names {"1","2","3"}, and the default delimiters are used.
        if(h.size()<=0){
            String[] deli={"|", "," , "&"};
            String[] names = XString.getTokenizedStrings(rs, deli[0]);
            if(names==null || names.length<1) throw new XqlException();

            f_names = new String[names.length];
            for(int i=0; i<names.length;i++) {
                names[i] = String.valueOf(i + 1);
                f_names[i] = names[i];
            }
            f_delis = deli;

        }else{
            String[] header = new String[ h.size() ];
            h.copyInto(header);
            // When several headers share a prefix, the last one wins.
            for(int i=0; i<header.length; i++){
                if(header[i].startsWith(f_name)) f_names = tokens(header[i]);
                else if(header[i].startsWith(f_deli)) f_delis = tokens(header[i]);
            }
            // A missing @F_DELI header falls back to the same defaults as the no-header case.
            if(f_delis==null) f_delis = new String[]{"|", "," , "&"};
        }
    }

    private String[] tokens(String s) {

        String buffer = XString.getTokenizedString(s, reserverd_deli_a, 2);
        if(buffer == null) return null;
        String[] token = XString.getTokenizedStrings(buffer, reserverd_deli_b);
        for(int i=0; i < token.length; i++) token[i] = token[i].trim();
        return token;

    }

    /**
     * Keeps each line that is not a header, does not start with "//", is non-empty after trimming,
     * and splits on the primary delimiter into exactly as many fields as there are names; other
     * data lines are printed as omitted. An empty result throws code -2.
     */
    private void assignRecords(String[] database) throws XqlException {

        Vector<String> v = new Vector<String>();

        for(int i=0; i<database.length; i++){
            String[] token = XString.getTokenizedStrings(database[i], f_delis[0]);
            String s = database[i].trim();
            if(!s.startsWith("@") && !s.startsWith("//") && s.length()>=1 ){
                if(token.length!=f_names.length)
                    System.out.println("Omitted [Record:"+s+"], [length:"+token.length+"]");
                else v.addElement(database[i]);
            }
        }
        records = new String[v.size()];
        v.copyInto(records);
        if(records.length==0) throw new XqlException(-2, "No record assigned");

    }

    /**
     * The helper's position is shifted by one so columns count from 1, as the index overloads
     * expect; any position below zero becomes less than 1 and is rejected with -7.
     */
    public int getFieldIndex( String f_name ) throws XqlException {
        int index = XString.getContainedIndex(f_name.trim(), f_names);
        if(++index<1) throw new XqlException(-7, "Invalid Column Name : "+f_name);
        else return index;  // STARTS from 1
    }

    /**
     * Linear scan returning the first record whose index-th field, trimmed, equals the trimmed
     * key; returns null when nothing matches. Index must lie in 1..number of columns or -11 is
     * thrown.
     */
    public String getTargetLine(String key, int index) throws XqlException {

        int cell = records.length;
        int fldn = f_names.length;
        if(index<1 || index > fldn) throw new XqlException(-11, "Invalid Column number");

        String result=null;
        for(int i=0; i<cell; i++){
            String foundKey = XString.getTokenizedString (records[i], f_delis[0], index);
            if( key.trim().equals( foundKey.trim() ) )
            {
                result = records[i];
                break;
            }
        }
        return result;
    }

    public String getTargetLine(String key, String f_name) throws XqlException {
        int index = getFieldIndex(f_name);
        return getTargetLine(key, index);
    }

    /**
     * Splits the whole matched line on the primary delimiter into its fields.
     */
    public String[] getTargetLineTokens(String key, int index) throws XqlException {
        String line = getTargetLine(key, index);
        String[] ret = XString.getTokenizedStrings(line, f_delis[0]);
        return ret;
    }

    public String[] getTargetLineTokens(String key, String f_name) throws XqlException {
        int index = getFieldIndex(f_name);
        return getTargetLineTokens(key, index);
    }

    /**
     * Like getTargetLine but collects every match in record order; no match gives an empty array
     * rather than null.
     */
    public String[] getTargetLines(String key, int index) throws XqlException {
        int cell = records.length;
        int fldn = f_names.length;
        if(index<1 || index>fldn) throw new XqlException(-11, "Invalid Column number");

        Vector<String> v = new Vector<String>();;
        for(int i=0; i<cell; i++){
            String foundKey = XString.getTokenizedString (records[i], f_delis[0], index);
            if( key.trim().equals( foundKey.trim() ) )
            { v.addElement(records[i]); }
        }
        String[] result = new String[v.size()];
        v.copyInto(result);
        return result;
    }

    public String[] getTargetLines(String key, String f_name) throws XqlException {
        int index = getFieldIndex(f_name);
        return getTargetLines(key, index);
    }

    /**
     * Finds the first record whose p_index field equals key and returns its t_index field trimmed.
     * No match and an out-of-range t_index both throw -3; a bad p_index throws -11 from
     * getTargetLine.
     */
    public String getTarget(String key, int p_index, int t_index) throws XqlException {
        int fldn = f_names.length;
        String target = getTargetLine(key, p_index);
        if( target==null || t_index<1 || t_index>fldn) throw new XqlException(-3, "Invalid Column number");
        return XString.getTokenizedString (target, f_delis[0], t_index).trim();
    }

    /**
     * Returns the trimmed t_index field of every record matching key, in record order; throws -3
     * when none match.
     */
    public String[] getTargets(String key, int p_index, int t_index) throws XqlException {
        int fldn = f_names.length;
        String[] targets = getTargetLines(key, p_index);
        if( targets.length<1 || t_index<1 || t_index>fldn) throw new XqlException(-3, "Invalid Column number");
        Vector<String> v = new Vector<String>();
        for(int i=0; i<targets.length; i++){
            v.addElement( XString.getTokenizedString (targets[i], f_delis[0], t_index) .trim() );
        }
        String[] result = new String[ v.size() ];
        v.copyInto(result);
        return result;
    }

    /**
     * Composite-key lookup: the first record whose p_index field equals key and whose ck_index
     * field equals c_key supplies its t_index field. Indexes are not range-checked here; any
     * exception from tokenizing or trimming is rethrown as a bare XqlException, as is no match.
     */
    public String getTarget(String key, int p_index, String c_key, int ck_index, int t_index) throws XqlException {

        String result = null;
        int cell = records.length;
        for(int i=0; i<cell; i++){
            try
            {
                String foundKey = XString.getTokenizedString (records[i], f_delis[0], p_index);
                if( key.trim().equals( foundKey.trim() ) )
                {
                    String c_foundKey = XString.getTokenizedString (records[i], f_delis[0], ck_index);
                    if( c_key.trim().equals( c_foundKey.trim() ) ){

                        result = XString.getTokenizedString (records[i], f_delis[0], t_index);
                        break;
                    }
                }
            }catch(Exception ex){ throw new XqlException(); }

        }

        if(result==null) throw new XqlException();
        return result.trim();
    }

    public String getTarget(String key, String p_fName, String c_key, String ck_fName, String t_fName) throws XqlException {
        int p_index = getFieldIndex(p_fName);
        int ck_index = getFieldIndex(ck_fName);
        int t_index = getFieldIndex(t_fName);
        return getTarget(key, p_index, c_key, ck_index, t_index);
    }

    /**
     * Reads several columns of the first record matching key. The loop finds the smallest and
     * largest requested index so one range check covers all, e.g. {3,1} gives min 1 and max 3.
     * With no match the result keeps null slots; with an empty t_indexes, max 0 and min 10000 pass
     * the check and an empty array comes back.
     */
    public String[] getTargets(String key, int p_index, int[] t_indexes) throws XqlException {
        int cell = records.length;
        int fldn = f_names.length;
        int max=0, min=10000;
        for(int i=0; i<t_indexes.length; i++){
            if( max<=t_indexes[i] ) max = t_indexes[i];
            if( min>=t_indexes[i] ) min = t_indexes[i];
        }
        if( p_index<1 || p_index>fldn || min<1 || max>fldn ) throw new XqlException(-4, "Invalid Column number");

        int t_len = t_indexes.length;
        String[] result = new String[t_len];
        for(int i=0; i<cell; i++){
            String found = XString.getTokenizedString (records[i], f_delis[0], p_index);
            if( key.trim().equals( found.trim() ) ){
                String[] fields = XString.getTokenizedStrings(records[i], f_delis[0]);
                // The split array is 0-based, so each 1-based column index is reduced by one.
                for(int j=0; j<t_len; j++) result[j] = fields[ t_indexes[j]-1 ].trim();
                break;
            }
        }
        return result;
    }

    public String getTarget(String key, String p_fName, String t_fName) throws XqlException {
        int p_index = getFieldIndex(p_fName);
        int t_index = getFieldIndex(t_fName);
        return getTarget(key, p_index, t_index);
    }

    /**
     * Names are trimmed before lookup; any unknown name throws -7 before the scan starts.
     */
    public String[] getTargets(String key, String p_fName, String[] t_fName) throws XqlException {
        p_fName = p_fName.trim();
        String[] temp = new String[ t_fName.length ];
        for(int i=0; i<temp.length; i++) temp[i] = t_fName[i].trim();

        int p_index = getFieldIndex(p_fName);
        int[] t_indexes = new int[ temp.length ];
        for(int i=0; i<t_indexes.length; i++)
            t_indexes[i] = getFieldIndex(temp[i]);

        return getTargets(key, p_index, t_indexes);
    }


    /**
     * Splits one looked-up field on the secondary delimiter, e.g. "a, b" with the default ","
     * gives {"a","b"}; requires at least two delimiters, else -11.
     */
    public String[] getSubTarget(String key, int p_index, int t_index) throws XqlException {
        if( f_delis.length < 2 ) throw new XqlException(-11, "Invalid Secondary delimiter");
        String result = getTarget(key, p_index, t_index);
        String[] temp = XString.getTokenizedStrings(result, f_delis[1]);
        for(int i=0; i<temp.length; i++) temp[i] = temp[i].trim();
        return temp;
    }

    /**
     * Same as the index form but resolves names first, and reports a missing secondary delimiter
     * as -12.
     */
    public String[] getSubTarget(String key, String p_fName, String t_fName) throws XqlException {
        if( f_delis.length < 2 ) throw new XqlException(-12, "Invalid Secondary delimiter");
        String result = getTarget(key, p_fName, t_fName);
        String[] temp = XString.getTokenizedStrings(result, f_delis[1]);
        for(int i=0; i<temp.length; i++) temp[i] = temp[i].trim();
        return temp;
    }

    /**
     * One trimmed value per record, in record order; t_index is not range-checked here.
     */
    public String[] getFields(int t_index) throws XqlException {

        int cell = records.length;
        String[] source = new String[cell];
        for(int i=0; i<cell; i++){
            source[i] = XString.getTokenizedString (records[i], f_delis[0], t_index).trim();
        }
        return source;
    }

    public String[] getFields(String t_fName) throws XqlException {
        int t_index = getFieldIndex(t_fName);
        return getFields(t_index);
    }

    /**
     * Values that Integer.valueOf cannot parse are dropped, so the result can be shorter than the
     * record count and its positions need not line up with records.
     */
    public int[] getIntFields(String t_fName) throws XqlException {
        String[] fields = getFields(t_fName);
        Vector<Integer> v = new Vector<Integer>();
        for(int i=0; i<fields.length; i++){
            Integer integer=null;
            try{ integer = Integer.valueOf(fields[i]) ; }catch(NumberFormatException ex){} //ignore
            if(integer!=null) v.addElement(integer);
        }
        Integer[] empty = new Integer[ v.size() ];
        v.copyInto(empty);
        int[] result = new int[ empty.length ];
        for(int i=0; i<result.length; i++) result[i] = empty[i].intValue();
        return result;
    }

    /**
     * SubField method
     * @param t_index
     * @return String[][]
     * @throws XqlException
     */

    public String[][] getSubFields(int t_index) throws XqlException {
        // Splits each record's field on f_delis[1]; unlike getSubTarget, there is no check that a
        // secondary delimiter exists.
        String[] fields = getFields(t_index);
        String[][] result = new String[ fields.length ][];
        for(int i=0; i<fields.length; i++){
            result[i] = XString.getTokenizedStrings(fields[i], f_delis[1]);
            for(int j=0; j<result[i].length; j++) result[i][j] = result[i][j].trim();
        }
        return result;
    }

    public String[][] getSubFields(String t_fName) throws XqlException {
        int t_index = getFieldIndex(t_fName);
        return getSubFields(t_index);
    }

    //--- CLASS SETTING/GETTING METHODS ---//

    public void setName(String[] names){ this.f_names=names; }
    /**
     * Setters and getters hand over the table's own arrays, so changes through either side affect
     * lookups; records already filtered are not rechecked against new names.
     */
    public void setDelimiter(String[] delimiters){ this.f_delis=delimiters; }
    public String[] getName(){ return this.f_names; }
    public String[] getDelimiter(){ return this.f_delis; }
    public String[] getRecords(){ return this.records; }

    // : basic method
    public int length(){ return records.length; }

    public String[] getRecords(String fName, String key) throws XqlException {
        int index = getFieldIndex(fName);
        return getRecords(index, key);
    }

    /**
     * Same matching rule as getTargetLines: every record whose index-th field equals key, empty
     * when none.
     */
    public String[] getRecords(int index, String key) throws XqlException {
        int cell = records.length;
        int fldn = f_names.length;
        if(index<1 || index>fldn) throw new XqlException(-11, "Invalid Column number");

        Vector<String> v = new Vector<String>();
        for (int i = 0; i < cell; i++) { // get matching records

            String foundKey = XString.getTokenizedString (records[i], f_delis[0], index);
            if (key.trim().equals(foundKey.trim()) ) v.addElement(records[i]);
        }
        String[] result = new String[v.size()];
        v.copyInto(result);
        return result;
    }

    public String[] getFieldValues(String src_key, String src_fName, String tar_fName) throws XqlException {
        return getFieldValues( src_key, getFieldIndex(src_fName), getFieldIndex(tar_fName) );
    }

    // - get field values from records matching (src_key) of (src_index)
    public String[] getFieldValues(String src_key, int src_index, int tar_index) throws XqlException {

        // Pairs with getRecords: tar_index is taken from each matching record without a range
        // check.
        String[] src = getRecords(src_index, src_key);
        int srcLen = src.length;
        String[] tar = new String[srcLen];
        for(int i=0; i < srcLen; i++)
            tar[i] = XString.getTokenizedString(src[i], f_delis[0], tar_index).trim();

        return tar;
    }

    // - sorted records by foreground sorting by pick
    public boolean sort(int index){

        // Sorts the column's values with XSort over 0..length-1, then rebuilds records by looking
        // each sorted value up again. Every value must match exactly one record, otherwise false
        // is returned; records is overwritten only after the whole loop succeeds, so a failure
        // leaves the order unchanged.
        try{
            String[] elements = getFields(index);
            XSort.sort(elements, 0, elements.length-1);
            Vector<String> v = new Vector(records.length);

            for(int i=0; i < elements.length; i++){
                String[] matched = getRecords(index, elements[i]);
                if( matched.length!=1 ) return false;

                v.addElement(matched[0]);
            }
            v.copyInto(records);
            return true;

        }catch(XqlException ex){ return false; }
    }

    // - sort by field name
    public boolean sort(String pickField){
        // An unknown column name yields false instead of an exception.
        try{ return sort(getFieldIndex(pickField)); }
        catch(XqlException ex){ return false; }
    }

    // - keep only records matching (key) and return their count
    public int aliveRecords(int fNameIndex, String key) throws XqlException {
        // Filters the table in place; rows that do not match are gone for every later call and may
        // leave an empty array.
        records = getRecords(fNameIndex, key);
        return records.length;
    }

    public int aliveRecords(String fName, String key) throws XqlException {
        int fNameIndex = getFieldIndex(fName);
        return aliveRecords(fNameIndex, key);
    }

    // - HashMap generating method
    public HashMap<String, String> _HashMap(String key, String value) throws XqlException {
        return _HashMap( getFieldIndex(key), getFieldIndex(value) );
    }

    /**
     * Maps each record's key field to its value field; when keys repeat, the later record's value
     * replaces the earlier one.
     */
    public HashMap<String, String> _HashMap(int key, int value) throws XqlException {

        String[] keys = getFields(key);
        String[] values = getFields(value);
        if( keys.length!=values.length) throw new XqlException("[error] _HashMap");

        HashMap<String, String> map = new HashMap(keys.length);
        for(int i=0; i<keys.length; i++)
            map.put(keys[i], values[i]);
        return map;
    }

}
