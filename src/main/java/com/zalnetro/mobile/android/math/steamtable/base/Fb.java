/*
 * Evaluates a set of closed-form correlations in two variables, x and y, together with their
 * analytic partial derivatives, all as static methods over coefficient tables inherited from Const
 * (SK, A, SA, B, SB, C, D, _N, _Z, _L, _X). A, B, C and D each add up a fixed set of polynomial,
 * logarithmic and power terms. dAdP, dBdP, dCdT and dDdT give the slope with respect to x, and
 * dAdT, dBdT, dCdV and dDdV the slope with respect to y, each built term by term to mirror its
 * base function. plt is a one-variable quadratic, pltd is its slope and tlp is its inverse; tkp
 * hands pkt to Bisect with a target and a bracket. B and its derivatives call plt and pltd, and
 * the private helpers supply the shared sub-expressions.
 */
package com.zalnetro.mobile.android.math.steamtable.base;

import com.zalnetro.mobile.android.gen.math.Bisect;
import com.zalnetro.mobile.android.gen.math.Functionable;
import com.zalnetro.mobile.android.gen.math.MathException;

public class Fb extends Const
{
    /**
     * Prefix printed together with the method name when the bisection in tkp throws.
     */
    public static String Class = "Fb:";
    /**
     * Sums SK[i]*t^i for i = 1..5 with t = 1 - a, divides that sum by a*(SK[6]t + 1 + SK[7]t^2),
     * subtracts t/(SK[8]t^2 + SK[9]) and exponentiates. At a = 1 both t and the sum are 0, so the
     * result is exp(0) = 1 whenever SK[9] is nonzero. At a = 0 it divides by zero.
     */
    public static double pkt(double a) // a=t/tc
        {	
	  double t=1-a, uh=0;

	  for(int i=1; i<=5; i++)
       	    uh=uh+SK[i] * pow(t,i);

          return exp(uh/(a*(SK[6]*t+1.0+SK[7]*t*t)) - t/(SK[8]*t*t+SK[9]));
        }   
        
    /**
     * Takes the larger root of plt(t) = a by the quadratic formula: 1167.63... is 34.17061978^2,
     * 77.255... is 4*19.31380707 and 38.627... is 2*19.31380707. Example: a = plt(1) = 0.88692056
     * gives a square root of 4.45699436, and (4.45699436 + 34.17061978)/38.62761414 = 1. Below
     * plt's minimum of about 0.63 the argument of the root is negative and the result is NaN.
     */
    public static double tlp(double a)// a=p/pc, t=t/tc: inverse of plt
        {	
          return (Math.sqrt(1167.6312561493273-(15.74373327-a)*77.25522828)+34.17061978)/38.62761414;
        }      	      
        
    public static double tkp(double a) // a=p/pc Bisektion
        {
	  Functionable f = new Functionable()
         {
            @Override
            public double function(double x) {return pkt(x);}
         };
          // x0 and x1 bound the search interval, and xp keeps 0 unless the search returns.
          double xp=0, x0=0.4219990721, x1=1;
         
         // Tolerance passed to the bisection through the Functionable.
         f.setDeviation(1.e-12);
          try
           {
             Bisect  bisect = new Bisect(f);
             xp = bisect.search(a,x0,x1);
           
           }
          catch (MathException ex)
           {
             // Only a message is printed here, so the method returns 0, a value outside the
             // bracket [x0, x1].
             System.out.println(Class+"tkp");
           }  
          return xp;    
        }  
      
        
    public static double a0(double x)
        {   	  
           return  -1.7062725278984403e-06;
        }    
       
       
    public static double a1(double x)
        {	
            return  5.8263083704775306e-08;
         }      
       
       
    /**
     * Quadratic 19.31380707a^2 - 34.17061978a + 15.74373327. Its discriminant is negative (1167.63
     * - 4*19.31*15.74 < 0), so it stays above its minimum of about 0.63 near a = 0.885 and never
     * reaches zero. That keeps the divisions by plt(y) in B, dBdP and dBdT finite.
     */
    public static double plt(double a) // a=t/tc Polynom 2.Grades
        {	
	  return -34.17061978*a+15.74373327+19.31380707*a*a;
        }
       
         
    /**
     * Slope of plt; pltd(1) = 4.45699436. dBdT pairs it with plt to form the y-slope of
     * (x/plt(y))^10.
     */
    public static double pltd(double a)
        {	
	  return a*38.62761414+(-34.17061978);
        }
        
        
    /**
     * Adds seven terms built from A and SA. x enters only through nuz and sum[3] to sum[6]. A
     * value of y <= 0 in the logarithm, or a negative argument under the root inside nuz, makes
     * the result NaN.
     */
    public static double A(double x, double y)
        {	
	  double[] sum = new double[7];
	  
	  init(sum);
	  
	  double ptau  = x*x;
	  double ppie  = y*y;	  	  
	  double nuz   = reducedFactorZ(x,y);
	  double nuybz = reducedFactorY(y);
	  
	  sum[0]=A[0]*y*(1.0-naturalLog(y));
	  
	  for (int i=1; i<11; i++)
	    sum[1]+=A[i]*pow(y, i-1);
	  
	  // 0.7058823529411765 is 12/17, so nuz*17/29*nuz^(12/17) is (17/29)*nuz^(29/17); dAdP depends
	  // on this form for its cancellation.
	  sum[2]=A[11]*(nuz*17.0/29.0 - nuybz*17.0/12.0)*pow(nuz,0.7058823529411765);
	  
	  sum[3]=x*(A[12]+A[13]*y+A[14]*ppie+A[15]*pow(SA[6]-y,10.0)+A[16]*pow(SA[7]+pow(y,19.0),-1.0));
	  
	  sum[4]=(A[17]*x+A[18]*ptau+A[19]*pow(x,3.0))*pow(SA[8]+pow(y,11.0),-1.0);
	  
	  sum[5]=A[20]*pow(y,18.0)*(SA[9]+ppie)*(pow(SA[10]+x, -3.0)+SA[11]*x);
	  
	  sum[6]=A[21]*(SA[12]-y)*pow(x,3.0)+A[22]*pow(y,-20.0)*pow(x,4.0);
          
	  // sum[4] and sum[5] are subtracted and the others added; the derivative methods follow these
	  // signs.
	  return sum[0]+sum[1]+sum[2]+sum[3]-sum[4]-sum[5]+sum[6];
	}
        
        
    /**
     * psi depends only on y. x enters through ln x in sum[0], the powers x^i in sum[2], the
     * rational terms in sum[3] and x^11/plt(y)^10 in sum[4], so x <= 0 makes ln x NaN or infinite.
     */
    public static double B(double x, double y)
        {
    	  double[] sum = new double[5];
    	    	  
    	  init(sum);
    	  
    	  double psi = exponentialFactorX(y);	  
    	   
    	  sum[0]=4.260321148*y*naturalLog(x)+B[0][0]*y*(1.0-naturalLog(y));
    	    	  
    	  for(int i=1; i<=5; i++)
    	    sum[1]+=B[0][i]*pow(y, i-1);
    	  	  
    	  for(int i=1; i<6; i++)
    	   {
    	     double int1 = 0;
    	     // The inner index runs from 1 through (int)_N[i], so column 0 of rows 1 to 5 is never
    	     // read; each row's psi-series is then weighted by x^i.
    	     for (int j=1; j<(int)_N[i]+1; j++)
    	       int1+=B[i][j]*pow(psi, _Z[i][j]);    	     	     	     
    	     sum[2]+=pow(x, i)*int1;
    	   }
    	  
    	  for(int i=6; i<9; i++)
    	   {
    	     double int1 = 0;
    	     double int2 = 0;
    	     
    	     for (int j=1; j<(int)_N[i]+1; j++)
    	       int1+=B[i][j]*pow(psi, _Z[i][j]);
    	       
    	     for (int j=1; j<(int)_L[i]+1; j++)
    	       int2+=SB[i][j]*pow(psi, _X[i][j]);
    	     	     	     	    	       
    	     // For i = 6, 7 and 8, x^(2-i) is x^-4, x^-5 and x^-6, added to a second psi-series
    	     // taken from SB and _X with _L[i] terms.
    	     sum[3]+=int1/(pow(x, 2-i)+int2);       
    	    }
    	      	  
    	  double int1=0;
    	  
    	  for (int i=0; i<7; i++)
    	    int1+=B[9][i]*pow(psi, i);
    	  
    	  // x*(x/plt(y))^10 equals x^11/plt(y)^10; B[9] is read from index 0 to 6.
    	  sum[4]=x*pow(x/plt(y),10.0)*int1;
    	  
    	     	  
    	  return sum[0]+sum[1]-sum[2]-sum[3]+sum[4];
        }
    
    	    
    /**
     * Uses ymt = x - 1 as the expansion variable. Rows 0 to 3 of C are y-series multiplied by
     * ymt^0 to ymt^3, rows 4 to 6 add x-powers, and row 7 is a polynomial in ymt of degree 1 to 9.
     * At x = 1, sum[2], sum[3], sum[4], sum[7] and the C[4] part of sum[5] all vanish.
     */
    public static double C(double x, double y)
        {
                  	              
               double[] sum  = new double[8];
         
               init(sum);
                  	   
               double ymt = x-1.0;
         	   
               // Row 0 keeps its constant, linear and log coefficients at indices 0, 1 and 12,
               // with the inverse powers at 2 to 11. Rows 1 to 3 likewise store the log
               // coefficient after their last inverse power, at 7, 8 and 10.
               sum[0]=C[0][0]+C[0][1]*y+C[0][12]*naturalLog(y);
         	   
               for (int i=2; i<12; i++)
         	 sum[1]+=C[0][i]*pow(y, 1-i);
         	   
               for (int i=2; i<7; i++)
         	 sum[2]+=C[1][i]*pow(y, 1-i);    
         
               sum[2]+=(C[1][1]*y+C[1][7]*naturalLog(y));
               sum[2]=(sum[2])*ymt;
         	    
               for (int i=2; i<8; i++)
         	 sum[3]+=C[2][i]*pow(y, 1-i);    
         
               sum[3]=(sum[3]+C[2][1]*y+C[2][8]*naturalLog(y))*ymt*ymt;
         
               for (int i=2; i<10; i++)
         	 sum[4]+=C[3][i]*pow(y, 1-i);    
         
               sum[4]=(sum[4]+C[3][1]*y+C[3][10]*naturalLog(y))*ymt*ymt*ymt;
         
               
                 
               // C[5][0]*x*ln(x) requires x > 0 to stay finite.
               sum[5]=(C[4][0]+C[4][1]*pow(y, -5.0))*pow(x, -23.0)*ymt+C[5][0]*x*naturalLog(x);
         
               for (int i=0; i<5; i++)
         	 sum[6]+=C[6][i]*pow(x,-2-i);
         
               sum[6]*=pow(y, 6.0);
         
               for (int i=0; i<9; i++)
         	 sum[7]+=C[7][i]*pow(ymt, i+1);
         
               return sum[0]+sum[1]+sum[2]+sum[3]+sum[4]+sum[5]+sum[6]+sum[7];
         	  
         } 
         
         
    /**
     * dmt = (1 - x)/0.0373..., so the result is a double sum over dmt^3, dmt^4 and y^0 to y^-4,
     * plus dmt^32 times a quadratic in y.
     */
    public static double D(double x, double y)
        {
        	int i=3, j=0;
        	  
                 double[] sum = new double[2];
         
                 init(sum);
         
                 double dmt   = scaledDeviation(x);
         
                 while (i<5)
         	  {		    
         	    while(j<5)
         	     {
         	       sum[0]+=D[i][j]*pow(dmt, i)*pow(y,-j);
         	       j++;
         	     }    	      
         	    // j must return to 0 before i advances; without the reset the i = 4 row would add
         	    // nothing.
         	    j=0; i++; 
         	  }
         
                 // i and j are reused to walk the quadratic row D[5][0..2].
                 i=0;j=0;
         
                 while (i<3)
         	  {
         	    sum[1]+=D[5][i]*pow(y, i);
         	    i++;
         	  }
             
                 sum[1]*=pow(dmt, 32.0);
         
                 return sum[0]+sum[1];
         	          	  
         }   
    
    
    /**
     * Slope of A with respect to x, taken term by term: sum[1] comes from A's sum[3], sum[2] from
     * sum[4], sum[3] from sum[5], and sum[4] and sum[5] from sum[6]. Terms of A that hold no x
     * drop out.
     */
    public static double dAdP(double x, double y)
        {	
	  double[] sum = new double[6];
	  
	  init(sum);
	  
	  double t2    = x*x;
	  double p2	   = y*y;
	  double nuz   = reducedFactorZ(x,y);
	
	  // d/dx of (17/29)nuz^(29/17) - (17/12)Y*nuz^(12/17) is nuz^(-5/17)*(nuz - Y)*SA[5]/root.
	  // Because nuz - Y is that same root, the result reduces to A[11]*SA[5]*nuz^(-5/17). Here Y
	  // is reducedFactorY(y).
	  sum[0]=A[11]*SA[5]*pow(nuz,-0.29411764705882354);
	  
	  sum[1]=A[12]+A[13]*y+A[14]*p2+A[15]*pow(SA[6]-y,10.0)+A[16]/(SA[7]+pow(y,19.0));
	  
	  sum[2]=pow(SA[8]+pow(y,11.0),-1.0)*(A[17]+A[18]*2.0*x+A[19]*3.0*t2);
	  
	  sum[3]=A[20]*pow(y,18.0)*(SA[9]+p2)*(-3.0*pow(SA[10]+x,-4.0)+SA[11]);
	  
	  sum[4]=A[21]*3.0*((SA[12]-y)*t2);
	  
	  sum[5]=A[22]*4.0*pow(y,-20.0)*pow(x,3.0);
          
	  return sum[0]+sum[1]-sum[2]-sum[3]+sum[4]+sum[5];
	}
    
    
    /**
     * Slope of A with respect to y. Most terms are built with the opposite sign, and the final
     * negation restores them. For example, sum[0] = A[0]*ln(y) is returned as -A[0]*ln(y), which
     * is the y-slope of A[0]*y*(1 - ln y).
     */
    public static double dAdT(double x, double y)
        {	
          double[] sum = new double[7];
	  
          init(sum);

	  double nuz   = reducedFactorZ(x,y);
	
	  sum[0]=A[0]*naturalLog(y);
	  
	  // Starts at i = 2 because A[1] multiplies y^0; (i-1)*A[i]*y^(i-2) is the slope of
	  // A[i]*y^(i-1).
	  for(int i=2; i<=10; i++)
	    sum[1]+=(i-1)*A[i]*pow(y, i-2);
	  
	  // Combines reducedFactorY with its y-slope to form the y-derivative of the nuz term.
	  double tmpA=reducedFactorYDerivative(y)*(5.0/12.0*nuz-(SA[3]-1.0)*reducedFactorY(y))+SA[4];
	  
	  sum[2]=A[11]*tmpA*pow(nuz,-0.29411764705882354);
	  
	  sum[3]=x*(-A[13]-A[14]*2.0*y+A[15]*10.0*pow(SA[6]-y,9.0)+A[16]*19.0*pow(SA[7]+pow(y,19.0),-2.0)*pow(y,18.0));
	  
	  sum[4]=pow(SA[8]+pow(y,11.0),-2.0)*11.0*pow(y,10.0)*(A[17]*x+A[18]*x*x+A[19]*pow(x,3.0));
	  
	  sum[5]=A[20]*pow(y,17.0)*(SA[9]*18.0+y*20.0*y)*(pow(SA[10]+x,-3.0)+SA[11]*x);
	  
	  sum[6]=A[21]*pow(x,3.0)+A[22]*20.0*pow(y,-21.0)*pow(x,4.0);
          
          return -(sum[0]-sum[1]+sum[2]+sum[3]-sum[4]+sum[5]+sum[6]);
	}
    
        
    /**
     * Slope of B with respect to x. sum[0] comes from ln x, sum[1] from the x^i series, sum[2]
     * from the rational terms, and sum[3] = 11(x/plt)^10*series from x^11/plt^10.
     */
    public static double dBdP(double x, double y)
        {
          double[] sum = new double[4];
         
          init(sum);
          
          double s2=exponentialFactorX(y);
          
          sum[0]=4.260321148*y/x;
          
          for(int i=1; i<6; i++)
           {
             double int3 = 0;
             for (int j=1; j<(int)_N[i]+1; j++)
               int3+=B[i][j]*pow(s2, _Z[i][j]);     
             sum[1]+=i*pow(x, i-1)*int3;
           }
             
          for(int i=6; i<9; i++)
           {
             double int3 = 0, int4 = 0, int5 = 0;
             
             for (int j=1; j<(int)_N[i]+1; j++)
               int3+=B[i][j]*pow(s2, _Z[i][j]);
               
             for (int j=1; j<(int)_L[i]+1; j++)
               int4+=SB[i][j]*pow(s2, _X[i][j]);
             
             // Quotient rule for int3/(x^(2-i) + int4). The denominator's x-slope is (2-i)x^(1-i),
             // so writing (i-2) here and subtracting sum[2] on return gives the correct sign.
             int5=int3*(i-2)*pow(x, 1-i);
             sum[2]+=int5/((pow(x, 2-i)+int4)*(pow(x, 2-i)+int4));                          
           }
          
          double int6=0;
          for (int i=0; i<7; i++)
            int6+=B[9][i]*pow(s2, i);
          
          sum[3]=11.0*pow(x/plt(y),10.0)*int6;
         
          return  sum[0]-sum[1]-sum[2]+sum[3];
          
        }
    
    
    /**
     * Slope of B with respect to y. Each psi^k has y-slope -SB[0][0]*k*psi^k, so every series is
     * reweighted by its exponents and scaled by SB[0][0], and the final negation fixes the sign.
     */
    public static double dBdT(double x, double y)
        {
          double[] sum = new double[5];
         
          init(sum);
          
          double s2=exponentialFactorX(y);
          
          sum[0]=-4.260321148*naturalLog(x)+B[0][0]*naturalLog(y);
          
          for(int i=1; i<6; i++)
            sum[1]+=(i-1)*B[0][i]*pow(y, i-2);
          
          for(int i=1; i<=5; i++)
           {
             double int5 = 0;
             
             for(int j=1; j <(int)_N[i]+1; j++)
               int5+=_Z[i][j]*B[i][j]*pow(s2, _Z[i][j]); 		      
             
             sum[2]+=int5*pow(x, i);		      
           }
          
          sum[2]*=SB[0][0];
          
          for(int i=6; i<=8; i++)
           {
             double int0 = 0, int2 = 0, int4 = 0;
             
             // int0 here is the denominator series (int2 in B) and int2 is its exponent-weighted
             // form, so int2/(int0 + x^(2-i)) is the log-slope of the denominator.
             for(int k=1; k<(int)_L[i]+1; k++)
	       {
	         int0+=SB[i][k]*pow(s2,_X[i][k]);
	         int2+=_X[i][k]*SB[i][k]*pow(s2, _X[i][k]);
	       }
             
             for(int k=1; k<(int)_N[i]+1; k++)
	       {
	         double int1 = 0;
	         
	         // Each numerator exponent minus the denominator's log-slope: the quotient rule
	         // applied one term at a time.
	         int1+=_Z[i][k]-(int2/(int0+pow(x, 2-i)));
	         
	         int4+=B[i][k]*pow(s2, _Z[i][k])*int1;		 
	       }
             
             sum[3]=sum[3]+(int4/(int0+pow(x, 2-i)));		  
           }
          
          sum[3]*=SB[0][0];
         
          double int1 = plt(y);
          double int6 = pltd(y);
         
          for (int i=0; i<7; i++)
            sum[4]+=(int6*10.0/int1+SB[0][0]*i)*B[9][i]*pow(s2, i);
         
          sum[4]*=x*pow(x/int1,10.0);
                          
          return  -(sum[0]-sum[1]-sum[2]-sum[3]+sum[4]);
        }
    
    
    /**
     * Slope of C with respect to y. (1-i)*C*y^-i is the slope of C*y^(1-i), and each row's linear
     * and log coefficients contribute C[..][1] + C[..][last]/y. C[5][0] and row 7 hold no y and
     * are absent.
     */
    public static double dCdV(double x, double y)
        {

             double[] sum  = new double[6];
       
             init(sum);
        	   
             double ymt = x-1.0;
       	   
             for (int i=2; i<12; i++)
       	 sum[0]+=(1-i)*C[0][i]*pow(y, -i);
       	   
             sum[0]+=(C[0][1]+C[0][12]/y);
       	   
             for (int i=2; i<7; i++)
       	 sum[1]+=(1-i)*C[1][i]*pow(y, -i);    
       
             sum[1]+=(C[1][1]+C[1][7]/y);
             sum[1]*=ymt;
       	    
             for (int i=2; i<8; i++)
       	 sum[2]+=(1-i)*C[2][i]*pow(y, -i);    
       
             sum[2]+=(C[2][1]+C[2][8]/y);
             sum[2]*=ymt*ymt;
       
             for (int i=2; i<10; i++)
       	 sum[3]+=(1-i)*C[3][i]*pow(y, -i);    
       
             sum[3]+=(C[3][1]+C[3][10]/y);
             sum[3]*=ymt*ymt*ymt;              
       
             sum[4]=C[4][1]*5.0*pow(y, -6.0)*pow(x, -23.0)*ymt;
       
             for (int i=0; i<5; i++)
       	 sum[5]+=C[6][i]*pow(x,-2-i);
       
             sum[5]*=pow(y, 5.0)*6.0;
       
             // sum[4] and sum[5] are built with signs opposite to their slopes, so the double
             // negation returns sum[0..3] - sum[4] + sum[5].
             return (-(-sum[0]-sum[1]-sum[2]-sum[3]+sum[4]-sum[5]));	  
        }
        
            
    /**
     * Slope of C with respect to x, taken through ymt: each ymt^n term becomes n*ymt^(n-1) times
     * its series. C[5][0]*x*ln(x) splits into C[5][0] in sum[0] and C[5][0]*ln(x) carried negated
     * in sum[3].
     */
    public static double dCdT(double x, double y)
        {
             double[] sum  = new double[6];
            
             init(sum);
          	   
             double ymt = x-1.0;
          	   
             double lnY = naturalLog(y);
          
             for (int i=2; i<7; i++)
        	sum[0]+=C[1][i]*pow(y, 1-i);    
           
                sum[0]+=(C[1][1]*y+C[1][7]*lnY+C[5][0]);
          	    
                for (int i=2; i<8; i++)
        	sum[1]+=C[2][i]*pow(y, 1-i);    
           
                sum[1]+=(C[2][1]*y+C[2][8]*lnY);
                sum[1]*=2*ymt;
          
                for (int i=2; i<10; i++)
        	sum[2]+=C[3][i]*pow(y, 1-i);    
           
                sum[2]+=(C[3][1]*y+C[3][10]*lnY);
                sum[2]*=ymt*ymt*3.0;
                         
          
                // x^-23*(x - 1) equals x^-22 - x^-23, whose slope is -22x^-23 + 23x^-24. sum[3]
                // holds the negative of that slope and is subtracted on return.
                sum[3]=(C[4][0]+C[4][1]*pow(y, -5.0))*(pow(x, -23.0)*22.0-pow(x, -24.0)*23.0)-C[5][0]*naturalLog(x);
          
                for (int i=0; i<5; i++)
        	sum[4]+=(2+i)*C[6][i]*pow(x,-3-i);
          
                sum[4]*=pow(y, 6.0);
          
                for (int i=0; i<9; i++)
        	sum[5]+=(i+1)*C[7][i]*pow(ymt, i);
          
                return    -(-sum[0]-sum[1]-sum[2]+sum[3]+sum[4]-sum[5]);
                                	  
        }
    
        
    /**
     * Slope of D with respect to y. y^-j has slope -j*y^(-j-1), which is kept positive in sum[0]
     * and negated on return; sum[1] differentiates the quadratic. The j = 0 and i = 0 terms are 0
     * times y^-1.
     */
    public static double dDdV(double x, double y)
        {
        	int i=3, j=0;
       	  
                double[] sum = new double[5];
        
                init(sum);
        
                double dmt   = scaledDeviation(x);
        
                while (i<5)
        	  {		    
        	    while(j<5)
        	     {
        	       sum[0]+=j*D[i][j]*pow(dmt, i)*pow(y,-j-1);
        	       j++;
        	     }    	      
        	    j=0; i++; 
        	  }
        
                i=0;j=0;
        
                while (i<3)
        	  {
        	    sum[1]+=i*D[5][i]*pow(y, i-1);
        	    i++;
        	  }
            
                sum[1]*=pow(dmt,32.0);
                
               return -(sum[0]-sum[1]); 
        	         	  
        }  
        
        
    /**
     * Slope of D with respect to x by the chain rule. dmt has x-slope -1/0.0373..., which accounts
     * for both the division and the negation in the return.
     */
    public static double dDdT(double x, double y)
        {
        	int i=3, j=0;
       	  
                double[] sum = new double[4];
        
                init(sum);
        
                double dmt   = scaledDeviation(x);
        
                while (i<5)
        	  {		    
        	    while(j<5)
        	     {
        		sum[0]+=i*D[i][j]*pow(dmt, i-1)*pow(y,-j);
        	        j++;
        	     }    	      
        	    j=0; i++; 
        	  }
        
                i=0;j=0;
        
                while (i<3)
        	  {
        	    sum[1]+=D[5][i]*pow(y, i);
        	    i++;
        	  }
            
                // Slope of dmt^32 with respect to dmt.
                sum[1]*=pow(dmt,31.0)*32.0;
        
                return -((sum[0]+sum[1])/0.03730882130000002);
        	         	  
        }  
        
         
    /**
     * The psi shared by B and its derivatives; it equals 1 at y = 1.
     */
    private static double exponentialFactorX(double y){return exp(SB[0][0]*(1.0-y));}
    /**
     * Shared by A, dAdT and reducedFactorZ; y^-6 makes y = 0 infinite.
     */
    private static double reducedFactorY(double y){return 1.0-SA[1]*(y*y)-SA[2]*pow(y,-6.0);}
    /**
     * y-slope of reducedFactorY, used by dAdT.
     */
    private static double reducedFactorYDerivative(double y){return SA[1]*(-2.0)*y+SA[2]*6.0*pow(y,-7.0);}
    private static double reducedFactorYSecondDerivative(double y){return SA[1]*(-2.0)-SA[2]*42.0*pow(y,-8.0);}
    /**
     * reducedFactorY plus the square root of SA[3]*Y^2 - 2SA[4]y + 2SA[5]x; Math.pow with exponent
     * 0.5 returns NaN when that argument is negative.
     */
    private static double reducedFactorZ(double x, double y){return reducedFactorY(y)+pow(SA[3]*reducedFactorY(y)*reducedFactorY(y)-SA[4]*2.0*y+SA[5]*2.0*x,0.5);}
    private static double reducedFactorZDerivative(double x, double y){return reducedFactorYDerivative(y)+(SA[3]*reducedFactorY(y)*reducedFactorYDerivative(y)-SA[4])*pow(SA[3]*reducedFactorY(y)*reducedFactorY(y)-SA[4]*2.0*y+SA[5]*2.0*x,-0.5);}
    private static double reducedFactorZSecondDerivative(double x, double y){return reducedFactorYSecondDerivative(y)+SA[3]*pow(SA[3]*reducedFactorY(y)*reducedFactorY(y)-SA[4]*2.0*y+SA[5]*2.0*x,-0.5)*(reducedFactorYDerivative(y)*reducedFactorYDerivative(y)+reducedFactorY(y)*reducedFactorYSecondDerivative(y))-pow(SA[3]*reducedFactorY(y)*reducedFactorYDerivative(y)-SA[4],2.0)*pow(SA[3]*reducedFactorY(y)*reducedFactorY(y)-SA[4]*2.0*y+SA[5]*2.0*x,-1.5);}
    private static void init(double sum[]){for(int i=0; i<sum.length; i++)sum[i]=0.0;}
    private static double pow(double a, double b){return Math.pow(a,b);}
    private static double naturalLog(double a){return Math.log(a);}
    private static double exp(double a){return Math.exp(a);}
    /**
     * Maps x = 1 to 0. D, dDdV and dDdT share it, and dDdT divides by the same constant.
     */
    private static double scaledDeviation(double x){return (1.0-x)/0.03730882130000002;}
}
