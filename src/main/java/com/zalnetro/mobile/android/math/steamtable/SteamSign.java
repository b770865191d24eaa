/*
 * Holds one function request: a name such as "h:p,t" with a unit-system code after '@', two input
 * values and, once JSteam runs it, the output and a success flag. initialize reorders the name so
 * its two variables are in alphabetical order and swaps the inputs to match. getIns converts the
 * inputs to the default unit system, and setOut converts the result back.
 */
package com.zalnetro.mobile.android.math.steamtable;

  public class SteamSign
      extends Object {

    String fn;   //Such as "h:p,t"
    double out;    //Out put value of the function
    double in1, in2;  //Input value of the function
    char ems;  //Unit system code
    boolean flag;  //Run flag
    /**
     * Set by getFn when the caller's variables were reversed, and read by setIn.
     */
    boolean swap;

  public SteamSign() {
  }

  public SteamSign(String functionName, double value1, double value2) {
    initialize(functionName, value1, value2);
  }

  /**
   * functionName must contain '@' followed by at least one character, otherwise substring or
   * charAt throws. getFn must run before setIn because it sets swap.
   */
  public void initialize(String functionName, double value1, double value2) {
    int index;
    index = functionName.indexOf('@');

    this.fn = this.getFn(functionName.substring(0, index));
    ems = functionName.charAt(index + 1);
    this.setIn(value1, value2);
  }

  void setIn(double value1, double value2) {
    if (this.swap) {
      this.in1 = value2;
      this.in2 = value1;
    }
    else {
      this.in1 = value1;
      this.in2 = value2;
    }

    // Resetting out and flag means a sign reused with new inputs never shows a previous result.
    out = 0;
    flag = false;
  }

    @Override
    public String toString() {
       return new String(fn + '@' + ems + '(' + in1 + ',' +
                         in2 + ")=" + out);
     }

  /**
   * The unit codes come from the character after ':' and the one after ','. A single-variable name
   * such as "vf:t" has no comma, so var[1] stays 0.
   */
  double[] getIns() {
    // converts the inputs to the default unit system
    double[] var = new double[2];
    int index = fn.indexOf(':');
    var[0] = SteamUnit.change(fn.charAt(index + 1), ems, '_',
                              in1);
    int index2 = fn.indexOf(',');
    if (index2 > index) {
      var[1] = SteamUnit.change(fn.charAt(index2 + 1), ems, '_',
                                in2);
    }
    // var now in default unit system
    return var;
  }

    void setOut(double result) {
     char functionCode = fn.charAt(0);
     // Region results are codes, so they are stored without conversion.
     if (functionCode != 'r') {
       result = SteamUnit.change(functionCode, '_', ems, result);
     }
     out = result;
   }

    public double getOut() {
       return out;
     }

  /**
   * Example: "h:t,p" has 't' after the colon and 'p' after the comma. Since 't' > 'p', it becomes
   * "h:p,t" with swap true. Equal letters keep their order.
   */
  private String getFn(String var) {
    this.swap = false;

    int index2 = var.indexOf(',');
    if (index2 < 0) { // simple function
      return var;
    }

    // compare two variable for swapping
    int index1 = var.indexOf(':') + 1;
    char firstVar = var.charAt(index1);
    char secondVar = var.charAt(index2 + 1);

      if (firstVar <= secondVar) {
        return var;
    }

    // swap variable
    this.swap = true;
    StringBuffer sb = new StringBuffer(var.substring(0, index1));
    sb.append(var.substring(index2 + 1) + ',');
    sb.append(var.substring(index1, index2));

    return sb.toString();
  }

  public boolean success() {
    return flag;
  }

}
