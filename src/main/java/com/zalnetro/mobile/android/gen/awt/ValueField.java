/*
 * An edit field that keeps a numeric value, and a flag saying whether one is set, beside its text.
 * The setters write the value, flag and text together. While the field has focus, the field's own
 * TextWatcher reparses each edit into the value. Text changes made while unfocused leave the value
 * as it was.
 */
package com.zalnetro.mobile.android.gen.awt;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.math.XFormat;

public class ValueField
	extends EditText
	implements TextWatcher
{
	private double value = 0;
	public boolean valueExist = false;
	/**
	 * When formAll is positive, setValue and setValueText format through XFormat.form(formAll,
	 * formSub, value); otherwise String.valueOf is shown, so 2.5 reads "2.5".
	 */
	public int formAll = -1; 
	public int formSub = -1;

	public ValueField(Context context) {
		super(context);
		// Runs before the listener is attached, so clearing the text here never reaches
		// onTextChanged.
		setValueEmpty();
		super.addTextChangedListener(this);
	}

	/**
	 * Copies the value, flag and text of another field; null clears this one instead.
	 */
	public void clone(ValueField vf){
		if(vf==null) setValueEmpty();
		else{
			this.value = vf.getValue();
            this.valueExist = vf.existValue();
			super.setText(vf.getText().toString());
		}
	}

	public void setFormat(int fA, int fB) { this.formAll = fA; this.formSub = fB; }
	public void setValueEmpty() {
	    this.value = 0;
	    this.valueExist = false;
	    setText("");
	}

    public boolean existValue() { return valueExist; }
	public double getValue() { return this.value; }
	/**
	 * With no value, returns an empty string. With toPeriod it returns the trimmed typed text
	 * passed through XString.comma2period; otherwise it returns the stored double printed, which
	 * can differ from the text.
	 */
	public String getValueText(boolean toPeriod){
		return (valueExist) ? (toPeriod ? XString.comma2period(super.getText().toString().trim()) : String.valueOf(this.value) ) : "";
	}

	/**
	 * Leaves the text untouched, so the display can show something else until the next setValue or
	 * setValueText.
	 */
	public void setValueOnly(double dv) {
            this.value = dv;
            this.valueExist = true;
        }

	public void setValue(double dv) {
	    this.value = dv;
	    String dvs;
	    // If formatting throws, it falls back to the plain String.valueOf of the value.
	    try{ dvs = formAll>0 ? XFormat.form(formAll,formSub,dv) : String.valueOf(dv); }
	    catch(Exception ex){ dvs = String.valueOf(this.value); }
	    setText(dvs);
            // Set after setText, so the flag ends true whatever the listener did during that call.
            this.valueExist = true;
    }

	public void setValueText(String dvs) {
                try{
				    // Parsing comes first, so a null or unparsable string changes nothing before
				    // setValueEmpty clears the value, flag and text.
				    double d = Double.parseDouble(XString.comma2period(dvs.trim()));
                    this.value = d;
                    this.valueExist = true;
                    dvs = formAll>0 ? XFormat.form(formAll,formSub,d) : String.valueOf(d);
                    super.setText(dvs);
				}
				catch(Throwable e){ setValueEmpty(); return; }
    }
        
	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	    if(!super.isFocused()) return; // only react to edits while focused
            try{
                // Unparsable text, such as an empty field or a lone minus sign while typing,
                // resets the value to 0 and the flag to false.
                double d_ = Double.parseDouble(XString.replaceOne(super.getText().toString().trim(),',','.'));
                this.value = d_;
                this.valueExist = true;
            }catch(Exception ex){ this.value = 0; this.valueExist = false; }
	}
}
