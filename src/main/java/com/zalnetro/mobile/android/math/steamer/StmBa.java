/*
 * Evaluates two pressure–temperature base functions, jA and jB, and two temperature–volume base
 * functions, jC and jD, then derives properties from their partial derivatives. Volume is the
 * pressure derivative, entropy the negated temperature derivative less a1, pressure the negated
 * volume derivative, enthalpy the function plus a0 plus a1·T plus temperature times entropy (plus
 * volume times pressure in the volume forms), and heat capacity comes from second derivatives.
 * Suffix 1 uses jA, suffix 2 jB, suffix 3 jC alone and suffix 4 adds jD on top of jC. Every method
 * is static and only reads the inherited static arrays and the helpers at the end, so no call
 * order is needed. Two separate correlations in absolute temperature and density follow, and two
 * siblings of them always throw.
 */
package com.zalnetro.mobile.android.math.steamer;

/**
 * Reduced free-energy functions of the steam sub-regions, their first and second
 * derivatives, and the transport property correlations built on them.
 * Methods ending in "pt" take reduced pressure and temperature, those ending in
 * "tv" take reduced temperature and volume.
 */
class StmBa extends StmCo {

	/**
	 * Builds a rational polynomial in c = 1 − temperature, divides it by temperature, subtracts c
	 * over a quadratic in c and exponentiates. At temperature 1, c is 0, both fractions vanish and
	 * the result is exp(0) = 1, provided SK[9] is not zero. Temperature 0 divides by zero.
	 */
	protected static double pkt_(double temperature) {
		double complement = 1.0D - temperature;
		double complementSquared = complement * complement;
		double sum = 0.0D;

		// Index i pairs SK[i] with c^i for i = 1..5, so SK[0] is not read here.
		for(int i = 1; i <= 5; ++i) {
			sum += SK[i] * pow(complement, i);
		}

		double denominator = SK[6] * complement + 1.0D + SK[7] * complementSquared;
		double divisor = SK[8] * complementSquared + SK[9];
		return exp(sum / (temperature * denominator) - complement / divisor);
	}

	/**
	 * Inverts plt_ by solving 19.31380707·T² − 34.17061978·T + 15.74373327 = pressure with the
	 * quadratic formula and keeping the larger root: 77.25522828 is 4·19.31380707, 38.62761414 is
	 * 2·19.31380707 and 1167.6312561 is 34.17061978². Example: pressure 15.74373327 gives radicand
	 * 1167.63, root 34.1706 and result 68.3412 / 38.6276 ≈ 1.7693, where plt_ gives back 15.7437.
	 */
	protected static double tlp_(double pressure) {
		double root = 1167.6312561493273D - (15.74373327 - pressure) * 77.25522828;
		// A negative radicand, for pressures below plt_'s minimum of about 0.6298, is clamped to
		// zero. The result then stops at the vertex temperature 34.17061978 / 38.62761414 ≈ 0.8846
		// instead of becoming NaN.
		root = root > 0.0D ? Math.sqrt(root) : 0.0D;
		return (root - -34.17061978) / 38.62761414;
	}

	/**
	 * Returns the pressure derivative of jA, which dAdP computes term by term.
	 */
	protected static double vpt_1_(double pressure, double temperature) {
		return dAdP(pressure, temperature);
	}

	/**
	 * Same as vpt_1_ for jB. dBdP throws StmException for pressure ≤ 0 or when a rational
	 * denominator is exactly zero.
	 */
	protected static double vpt_2_(double pressure, double temperature) throws StmException {
		return dBdP(pressure, temperature);
	}

	/**
	 * spt_1_ subtracts a1, so temperature·spt_1_ contains −a1·T, which cancels the a1·T added
	 * here. The sum reduces to jA − temperature·dAdT + a0.
	 */
	protected static double hpt_1_(double pressure, double temperature) {
		return jA(pressure, temperature) + a0(temperature) + a1(temperature) * temperature + temperature * spt_1_(pressure, temperature);
	}

	/**
	 * Same structure as hpt_1_ over jB, so a StmException from jB or dBdT propagates.
	 */
	protected static double hpt_2_(double pressure, double temperature) throws StmException {
		return jB(pressure, temperature) + a0(temperature) + a1(temperature) * temperature + temperature * spt_2_(pressure, temperature);
	}

	/**
	 * Negated temperature derivative of jA, shifted by the constant a1 that the enthalpy forms
	 * cancel again.
	 */
	protected static double spt_1_(double pressure, double temperature) {
		return -dAdT(pressure, temperature) - a1(temperature);
	}

	protected static double spt_2_(double pressure, double temperature) throws StmException {
		return -dBdT(pressure, temperature) - a1(temperature);
	}

	/**
	 * Pressure as the negated volume derivative of jC. dCdV throws for volume ≤ 0.
	 */
	protected static double ptv_3_(double temperature, double volume) throws StmException {
		return -dCdV(temperature, volume);
	}

	/**
	 * Adds jD's share, −dDdV, to the jC pressure.
	 */
	protected static double ptv_4_(double temperature, double volume) throws StmException {
		return ptv_3_(temperature, volume) - dDdV(temperature, volume);
	}

	/**
	 * Expanding stv_3_, the a1 terms cancel and this becomes jC − T·dCdT + v·ptv_3_ + a0. dCdT
	 * receives the nudged temperature when T is exactly 1, but jC does not.
	 */
	protected static double htv_3_(double temperature, double volume) throws StmException {
		return jC(temperature, volume) + a0(temperature) + a1(temperature) * temperature + stv_3_(temperature, volume) * temperature + volume * ptv_3_(temperature, volume);
	}

	/**
	 * Reuses the jC enthalpy and adds only jD's share. That share is jD itself, temperature times
	 * the entropy difference (which is −dDdT) and volume times the pressure difference (which is
	 * −dDdV).
	 */
	protected static double htv_4_(double temperature, double volume) throws StmException {
		return htv_3_(temperature, volume) + jD(temperature, volume) + (stv_4_(temperature, volume) - stv_3_(temperature, volume)) * temperature + (ptv_4_(temperature, volume) - ptv_3_(temperature, volume)) * volume;
	}

	protected static double stv_3_(double temperature, double volume) {
		// the logarithmic term is singular at reduced temperature 1
		if(temperature == 1.0D) {
			// Exactly 1.0 becomes 1 − 1e-14, and any other temperature passes unchanged.
			temperature -= 1.0E-14D;
		}

		return -dCdT(temperature, volume) - a1(temperature);
	}

	protected static double stv_4_(double temperature, double volume) {
		// The nudge comes before stv_3_ is called. stv_3_ therefore sees 1 − 1e-14 and does not
		// nudge again, and dDdT gets the same shifted value.
		if(temperature == 1.0D) {
			temperature -= 1.0E-14D;
		}

		return stv_3_(temperature, volume) - dDdT(temperature, volume);
	}

	/**
	 * Returns −temperature times the second temperature derivative of jA, written out term by
	 * term. Each literal is a product of jA's exponents: 90 = 10·9 for (SA[6] − T)^10, 342 = 19·18
	 * and 722 = 2·19² for 1/(SA[7] + T^19), 110 = 11·10 and 242 = 2·11² for 1/(SA[8] + T^11), 306
	 * = 18·17 and 380 = 20·19 for T^18·(SA[9] + T²), and 420 = 20·21 for T^−20.
	 */
	protected static double cpt_1_(double pressure, double temperature) {
		// −A_[0]/temperature, negated in the final sum, is the second derivative of A_[0]·T·(1 −
		// ln T).
		double inverseTerm = A_[0] / temperature;
		double polynomialSum = 0.0D;

		// Second derivative of A_[i+3]·T^(i+2) from jA's polynomial: the factor (i+2)(i+1) is 2
		// for A_[3] and 72 for A_[10]. A_[1] and A_[2] multiply a constant and a linear term, so
		// they drop out.
		for(int i = 0; i <= 7; ++i) {
			double factor = (double)((i + 2) * (i + 1));
			double coefficient = A_[i + 3];
			polynomialSum += factor * coefficient * pow(temperature, (double)i);
		}

		double y = FY(temperature);
		double yd = FYD(temperature);
		double ydd = FYDD(temperature);
		double z = FZ(pressure, temperature);
		double zd = FZD(pressure, temperature);
		double zdd = FZDD(pressure, temperature);
		// Chain-rule pieces for jA's A_[11] term in z and y. Here 0.294117… is 5/17, 0.705882… is
		// 12/17, 0.827586… is 24/29, 0.586206… is 17/29, 0.413793… is 12/29 and 1.416666… is
		// 17/12.
		double zTerm = pow(z, -0.29411764705882354D) * zdd - pow(z, -1.2941176470588236D) * 0.29411764705882354D * pow(zd, 2.0D);
		double mixedTerm = (0.8275862068965517D * zd - yd * 2.0D) * pow(z, -0.29411764705882354D) * zd;
		double curvatureTerm = (zdd * 0.5862068965517241D - ydd * 1.4166666666666667D) * pow(z, 0.7058823529411765D);
		double zPart = A_[11] * ((0.41379310344827586D * z - y) * zTerm + mixedTerm + curvatureTerm);
		double shifted8 = pow(SA[6] - temperature, 8.0D);
		double denominator19 = SA[7] + pow(temperature, 19.0D);
		double linearPart = (A_[14] * 2.0D + A_[15] * 90.0D * shifted8 + A_[16] * 722.0D * pow(temperature, 36.0D) * pow(denominator19, -3.0D) - A_[16] * 342.0D * pow(temperature, 17.0D) * pow(denominator19, -2.0D)) * pressure;
		double denominator11 = SA[8] + pow(temperature, 11.0D);
		double rationalPart = pow(temperature, 20.0D) * 242.0D * pow(denominator11, -3.0D) - pow(temperature, 9.0D) * 110.0D * pow(denominator11, -2.0D);
		double pressureSquared = pressure * pressure;
		// A_[12] is constant, and the A_[13] and A_[21] terms are linear in temperature, so none
		// of them appear here.
		return -temperature * (-inverseTerm + polynomialSum + zPart + linearPart - rationalPart * (A_[17] * pressure + A_[18] * pressureSquared + A_[19] * (pressureSquared * pressure)) - A_[20] * pow(temperature, 16.0D) * (SA[9] * 306.0D + temperature * temperature * 380.0D) * (pow(SA[10] + pressure, -3.0D) + SA[11] * pressure) + A_[22] * 420.0D * pow(temperature, -22.0D) * pow(pressure, 4.0D));
	}

	/**
	 * Returns −temperature times the second temperature derivative of jB. Because FX gives x =
	 * exp(SB[0][0]·(1 − T)), each x^n has first derivative −n·SB[0][0]·x^n and second derivative
	 * n²·SB[0][0]²·x^n. The literals are therefore squared exponents, such as 169 = 13², 625 =
	 * 25², 1024 = 32² and 2916 = 54². jB reads its exponents from _Z and _X, so the two methods
	 * must agree.
	 */
	protected static double cpt_2_(double pressure, double temperature) {
		double scale = SB[0][0];
		double x = FX(temperature);
		double x1 = pow(x, 1.0D);
		double x2 = pow(x, 2.0D);
		double x3 = pow(x, 3.0D);
		double x10 = pow(x, 10.0D);
		double x11 = pow(x, 11.0D);
		double x12 = pow(x, 12.0D);
		double x13 = pow(x, 13.0D);
		double x14 = pow(x, 14.0D);
		double x18 = pow(x, 18.0D);
		double x19 = pow(x, 19.0D);
		double x24 = pow(x, 24.0D);
		double x25 = pow(x, 25.0D);
		double x27 = pow(x, 27.0D);
		double x28 = pow(x, 28.0D);
		double x32 = pow(x, 32.0D);
		double x54 = pow(x, 54.0D);
		double p4 = pow(pressure, 4.0D);
		double p5 = pow(pressure, 5.0D);
		double p6 = pow(pressure, 6.0D);
		// jB's rational terms numerator/(p^(2−i) + correction) for i = 6, 7, 8 are multiplied top
		// and bottom by p^4, p^5 and p^6. This gives these numerators and the 1 + … denominators
		// below. The d and dd variants are their first and second temperature derivatives.
		double num6 = (B_[6][1] * x12 + B_[6][2] * x11) * p4;
		double num7 = (B_[7][1] * x24 + B_[7][2] * x18) * p5;
		double num8 = (B_[8][1] * x24 + B_[8][2] * x14) * p6;
		double num6d = -SB[0][0] * (B_[6][1] * 12.0D * x12 + B_[6][2] * 11.0D * x11) * p4;
		double num7d = -SB[0][0] * (B_[7][1] * 24.0D * x24 + B_[7][2] * 18.0D * x18) * p5;
		double num8d = -SB[0][0] * (B_[8][1] * 24.0D * x24 + B_[8][2] * 14.0D * x14) * p6;
		double num6dd = SB[0][0] * SB[0][0] * (B_[6][1] * 144.0D * x12 + B_[6][2] * 121.0D * x11) * p4;
		double num7dd = SB[0][0] * SB[0][0] * (B_[7][1] * 576.0D * x24 + B_[7][2] * 324.0D * x18) * p5;
		double num8dd = SB[0][0] * SB[0][0] * (B_[8][1] * 576.0D * x24 + B_[8][2] * 196.0D * x14) * p6;
		double den6 = SB[6][1] * x14 * p4 + 1.0D;
		double den7 = SB[7][1] * x19 * p5 + 1.0D;
		double den8 = (SB[8][1] * x54 + SB[8][2] * x27) * p6 + 1.0D;
		double den6d = SB[0][0] * -14.0D * SB[6][1] * x14 * p4;
		double den7d = SB[0][0] * -19.0D * SB[7][1] * x19 * p5;
		double den8d = -SB[0][0] * (SB[8][1] * 54.0D * x54 + SB[8][2] * 27.0D * x27) * p6;
		double den6dd = SB[0][0] * 196.0D * SB[0][0] * SB[6][1] * x14 * p4;
		double den7dd = SB[0][0] * 361.0D * SB[0][0] * SB[7][1] * x19 * p5;
		double den8dd = SB[0][0] * SB[0][0] * (SB[8][1] * 2916.0D * x54 + SB[8][2] * 729.0D * x27) * p6;
		double base = -B_[0][0] / temperature + B_[0][3] * 2.0D + B_[0][4] * 6.0D * temperature + B_[0][5] * 12.0D * (temperature * temperature);
		double term1 = (B_[1][1] * 169.0D * x13 + B_[1][2] * 9.0D * x3) * scale * scale * pressure;
		double sum2 = (B_[2][1] * 324.0D * x18 + B_[2][2] * 4.0D * x2 + B_[2][3] * x1) * scale * scale;
		double pressureSquared = pressure * pressure;
		double term2 = sum2 * pressureSquared;
		double term3 = (B_[3][1] * 324.0D * x18 + B_[3][2] * 100.0D * x10) * scale * scale * (pressureSquared * pressure);
		double term4 = (B_[4][1] * 625.0D * x25 + B_[4][2] * 196.0D * x14) * scale * scale * p4;
		double term5 = (B_[5][1] * 1024.0D * x32 + B_[5][2] * 784.0D * x28 + B_[5][3] * 576.0D * x24) * scale * scale * p5;
		// Quotient rule applied twice: (N/D)'' = N''/D − (2N'D' + N·D'')/D² + 2N·D'²/D³.
		double den6Squared = den6 * den6;
		double fraction6 = num6dd / den6 - (num6d * 2.0D * den6d + den6dd * num6) / den6Squared + num6 * 2.0D * (den6d * den6d) / (den6Squared * den6);
		double den7Squared = den7 * den7;
		double fraction7 = num7dd / den7 - (num7d * 2.0D * den7d + den7dd * num7) / den7Squared + num7 * 2.0D * (den7d * den7d) / (den7Squared * den7);
		double den8Squared = den8 * den8;
		double fraction8 = num8dd / den8 - (num8d * 2.0D * den8d + den8dd * num8) / den8Squared + num8 * 2.0D * (den8d * den8d) / (den8Squared * den8);
		// boundaryFactor and boundarySlope inline 110/plt_ and pltd. 386.2761414 is
		// 10·38.62761414, ten times plt_'s constant second derivative.
		double boundaryFactor = 110.0D / plt_(temperature);
		double boundarySlope = 38.62761414D * temperature + -34.17061978D;
		double boundaryTerm = boundaryFactor * pow(boundarySlope, 2.0D) - 386.2761414D;
		double seriesSum = 0.0D;

		// seriesSum, firstMoment and secondMoment weight B_[9][i]·x^i by 1, i and i². These match
		// zero, one and two temperature derivatives of x^i.
		for(int i = 0; i <= 6; ++i) {
			seriesSum += B_[9][i] * pow(FX(temperature), (double)i);
		}

		double firstMoment = 0.0D;

		for(int i = 0; i <= 6; ++i) {
			double order = (double)i;
			firstMoment += B_[9][i] * order * pow(FX(temperature), order);
		}

		double secondMoment = 0.0D;

		for(int i = 0; i <= 6; ++i) {
			double orderSquared = (double)(i * i);
			secondMoment += orderSquared * B_[9][i] * pow(FX(temperature), (double)i);
		}

		// Terms that jB subtracts are subtracted here too, so the sign pattern mirrors jB's
		// return.
		return -temperature * (base - term1 - term2 - term3 - term4 - term5 - (fraction6 + fraction7 + fraction8) + pow(pressure / plt_(temperature), 11.0D) * (boundaryTerm * seriesSum + 20.0D * scale * boundarySlope * firstMoment + scale * scale * plt_(temperature) * secondMoment));
	}

	/**
	 * Computes −T·f_TT + T·f_TV²/f_VV from jC's second partials alone. A zero d2Pc_dV2 makes the
	 * result infinite or NaN.
	 */
	protected static double ctv_3_(double temperature, double volume) {
		return -temperature * d2Pc_dT2(temperature, volume) + pow(d2Pc_dTV(temperature, volume), 2.0D) * temperature / d2Pc_dV2(temperature, volume);
	}

	/**
	 * The mixed and volume partials of jC and jD are summed before squaring and dividing. The
	 * square of a sum is not the sum of squares, so adding ctv_3_ to a jD-only value would not
	 * give this result.
	 */
	protected static double ctv_4_(double temperature, double volume) {
		double[] terms = new double[]{0.0D, 0.0D};
		terms[0] = -temperature * d2Pc_dT2(temperature, volume) - d2Pd_dT2(temperature, volume) * temperature;
		double mixed = d2Pc_dTV(temperature, volume) + d2Pd_dTV(temperature, volume);
		terms[1] = temperature * mixed * mixed / (d2Pc_dV2(temperature, volume) + d2Pd_dV2(temperature, volume));
		return terms[0] + terms[1];
	}

	/**
	 * Sums seven groups in pressure and temperature, with terms[4] and terms[5] subtracted. dAdP,
	 * dAdT and cpt_1_ differentiate exactly these groups, so changing one group means changing all
	 * four methods.
	 */
	protected static double jA(double pressure, double temperature) {
		double[] terms = new double[7];
		init(terms, 7);
		double pressureSquared = pressure * pressure;
		double temperatureSquared = temperature * temperature;
		double z = FZ(pressure, temperature);
		double y = FY(temperature);
		terms[0] = A_[0] * temperature * (1.0D - log(temperature));

		// A_[1] through A_[10] multiply T^0 through T^9.
		for(int i = 1; i < 11; ++i) {
			terms[1] += A_[i] * pow(temperature, (double)(i - 1));
		}

		// This equals A_[11]·((17/29)·z^(29/17) − (17/12)·y·z^(12/17)).
		terms[2] = A_[11] * (z * 17.0D / 29.0D - y * 17.0D / 12.0D) * pow(z, 0.7058823529411765D);
		double denominator19 = SA[7] + pow(temperature, 19.0D);
		terms[3] = A_[12] + A_[13] * temperature + A_[14] * temperatureSquared + A_[15] * pow(SA[6] - temperature, 10.0D) + A_[16] * pow(denominator19, -1.0D);
		terms[3] *= pressure;
		double denominator11 = SA[8] + pow(temperature, 11.0D);
		terms[4] = (A_[17] * pressure + A_[18] * pressureSquared + A_[19] * pow(pressure, 3.0D)) * pow(denominator11, -1.0D);
		terms[5] = A_[20] * pow(temperature, 18.0D) * (SA[9] + temperatureSquared) * (pow(SA[10] + pressure, -3.0D) + SA[11] * pressure);
		terms[6] = A_[21] * (SA[12] - temperature) * pow(pressure, 3.0D) + A_[22] * pow(temperature, -20.0D) * pow(pressure, 4.0D);
		return terms[0] + terms[1] + terms[2] + terms[3] - terms[4] - terms[5] + terms[6];
	}

	/**
	 * Pressure–temperature base function: terms[2] holds the polynomial groups p^1..p^5, terms[3]
	 * the rational groups for i = 6, 7, 8, and terms[4] the boundary group scaled by
	 * (p/plt_(T))^10. Pressure must be positive for log(pressure) to be finite.
	 */
	protected static double jB(double pressure, double temperature) throws StmException {
		double[] terms = new double[5];
		init(terms, 5);
		double x = FX(temperature);
		terms[0] = 4.260321148D * temperature * log(pressure) + B_[0][0] * temperature * (1.0D - log(temperature));

		int i;
		for(i = 1; i <= 5; ++i) {
			terms[1] += B_[0][i] * pow(temperature, (double)(i - 1));
		}

		for(i = 1; i < 6; ++i) {
			double sum = 0.0D;

			// For group i, j runs from 1 through the truncated _N[i] and raises x to _Z[i][j].
			// Column 0 of these rows is not read.
			for(int j = 1; j < (int)_N[i] + 1; ++j) {
				sum += B_[i][j] * pow(x, _Z[i][j]);
			}

			terms[2] += pow(pressure, (double)i) * sum;
		}

		for(i = 6; i < 9; ++i) {
			double numerator = 0.0D;

			for(int j = 1; j < (int)_N[i] + 1; ++j) {
				numerator += B_[i][j] * pow(x, _Z[i][j]);
			}

			double correction = 0.0D;

			for(int j = 1; j < (int)_L[i] + 1; ++j) {
				correction += SB[i][j] * pow(x, _X[i][j]);
			}

			// p^(2−i) is p^−4, p^−5 and p^−6 for i = 6, 7, 8. Only an exactly zero sum throws; a
			// tiny one still divides.
			double denominator = pow(pressure, (double)(2 - i)) + correction;
			if(denominator == 0.0D) {
				throw new StmException("StmBa::jB");
			}

			terms[3] += numerator / denominator;
		}

		double boundarySum = 0.0D;

		for(int j = 0; j < 7; ++j) {
			boundarySum += B_[9][j] * pow(x, (double)j);
		}

		terms[4] = pressure * pow(pressure / plt_(temperature), 10.0D) * boundarySum;
		return terms[0] + terms[1] - terms[2] - terms[3] + terms[4];
	}

	/**
	 * Temperature–volume base function grouped by powers of delta = T − 1. terms[0] and terms[1]
	 * carry delta^0, and terms[2] to terms[4] carry delta^1 to delta^3, each as a volume series
	 * plus a linear and a log(volume) term. dCdV, dCdT and the three d2Pc_ methods differentiate
	 * these same groups.
	 */
	protected static double jC(double temperature, double volume) {
		double[] terms = new double[8];
		init(terms, 8);
		double delta = temperature - 1.0D;
		// log(volume) needs volume > 0.
		terms[0] = C_[0][0] + C_[0][1] * volume + C_[0][12] * log(volume);

		int i;
		// The exponent 1 − i runs from −1 to −10, so C_[0][2] multiplies 1/v.
		for(i = 2; i < 12; ++i) {
			terms[1] += C_[0][i] * pow(volume, (double)(1 - i));
		}

		for(i = 2; i < 7; ++i) {
			terms[2] += C_[1][i] * pow(volume, (double)(1 - i));
		}

		terms[2] += C_[1][1] * volume + C_[1][7] * log(volume);
		terms[2] *= delta;

		for(i = 2; i < 8; ++i) {
			terms[3] += C_[2][i] * pow(volume, (double)(1 - i));
		}

		terms[3] = terms[3] + C_[2][1] * volume + C_[2][8] * log(volume);
		terms[3] = terms[3] * delta * delta;

		for(i = 2; i < 10; ++i) {
			terms[4] += C_[3][i] * pow(volume, (double)(1 - i));
		}

		terms[4] = terms[4] + C_[3][1] * volume + C_[3][10] * log(volume);
		terms[4] = terms[4] * delta * delta * delta;
		// Both T^−23·delta and C_[5][0]·T·ln T are zero at temperature 1.
		terms[5] = (C_[4][0] + C_[4][1] * pow(volume, -5.0D)) * pow(temperature, -23.0D) * delta + C_[5][0] * temperature * log(temperature);

		for(i = 0; i < 5; ++i) {
			terms[6] += C_[6][i] * pow(temperature, (double)(-2 - i));
		}

		terms[6] *= pow(volume, 6.0D);

		for(i = 0; i < 9; ++i) {
			// A pure power series in delta from delta^1 to delta^9, with no volume dependence.
			terms[7] += C_[7][i] * pow(delta, (double)(i + 1));
		}

		return terms[0] + terms[1] + terms[2] + terms[3] + terms[4] + terms[5] + terms[6] + terms[7];
	}

	/**
	 * Adds y^3 and y^4 series in 1/v and a y^32 quadratic in v, with y = SY(T). At temperature 1,
	 * y is 0, so jD and every jD derivative below vanish.
	 */
	protected static double jD(double temperature, double volume) {
		double[] terms = new double[2];
		init(terms, 2);
		double y = SY(temperature);

		for(int i = 3; i < 5; ++i) {
			for(int j = 0; j < 5; ++j) {
				terms[0] += D_[i][j] * pow(y, (double)i) * pow(volume, (double)(-j));
			}
		}

		for(int i = 0; i < 3; ++i) {
			terms[1] += D_[5][i] * pow(volume, (double)i);
		}

		terms[1] *= pow(y, 32.0D);
		return terms[0] + terms[1];
	}

	/**
	 * Pressure derivative of jA, taken term by term. It keeps jA's signs, with terms[2] and
	 * terms[3] subtracted.
	 */
	protected static double dAdP(double pressure, double temperature) {
		double[] terms = new double[6];
		init(terms, 6);
		double pressureSquared = pressure * pressure;
		double temperatureSquared = temperature * temperature;
		// jA's A_[11] term has z-derivative z^(−5/17)·(z − y), and ∂z/∂p = SA[5]/sqrt(radicand) =
		// SA[5]/(z − y). The factor z − y cancels, leaving SA[5]·z^(−5/17).
		terms[0] = A_[11] * SA[5] * pow(FZ(pressure, temperature), -0.29411764705882354D);
		terms[1] = A_[12] + A_[13] * temperature + A_[14] * temperatureSquared + A_[15] * pow(SA[6] - temperature, 10.0D) + A_[16] / (SA[7] + pow(temperature, 19.0D));
		terms[2] = pow(SA[8] + pow(temperature, 11.0D), -1.0D) * (A_[17] + A_[18] * 2.0D * pressure + A_[19] * 3.0D * pressureSquared);
		// The pressure derivative of (SA[10] + p)^−3 + SA[11]·p.
		terms[3] = A_[20] * pow(temperature, 18.0D) * (SA[9] + temperatureSquared) * (pow(SA[10] + pressure, -4.0D) * -3.0D + SA[11]);
		terms[4] = A_[21] * 3.0D * ((SA[12] - temperature) * pressureSquared);
		terms[5] = A_[22] * 4.0D * pow(temperature, -20.0D) * pow(pressure, 3.0D);
		return terms[0] + terms[1] - terms[2] - terms[3] + terms[4] + terms[5];
	}

	/**
	 * Temperature derivative of jA, returned negated. For example, the negated terms[0], −A_[0]·ln
	 * T, is the derivative of A_[0]·T·(1 − ln T).
	 */
	protected static double dAdT(double pressure, double temperature) {
		double[] terms = new double[7];
		init(terms, 7);
		double z = FZ(pressure, temperature);
		terms[0] = A_[0] * log(temperature);

		for(int i = 2; i <= 10; ++i) {
			terms[1] += (double)(i - 1) * A_[i] * pow(temperature, (double)(i - 2));
		}

		// The derivative of jA's A_[11] term is z^(−5/17)·(y'·(−(5/12)·z + (1 − SA[3])·y) −
		// SA[4]), which is the negation of zFactor·z^(−5/17). Here 0.41666… is 5/12.
		double zFactor = FYD(temperature) * (0.4166666666666667D * z - (SA[3] - 1.0D) * FY(temperature)) + SA[4];
		terms[2] = A_[11] * zFactor * pow(z, -0.29411764705882354D);
		terms[3] = (-A_[13] - A_[14] * 2.0D * temperature + A_[15] * 10.0D * pow(SA[6] - temperature, 9.0D) + A_[16] * 19.0D * pow(SA[7] + pow(temperature, 19.0D), -2.0D) * pow(temperature, 18.0D)) * pressure;
		terms[4] = pow(SA[8] + pow(temperature, 11.0D), -2.0D) * 11.0D * pow(temperature, 10.0D) * (A_[17] * pressure + A_[18] * pressure * pressure + A_[19] * pow(pressure, 3.0D));
		terms[5] = A_[20] * pow(temperature, 17.0D) * (SA[9] * 18.0D + temperature * 20.0D * temperature) * (pow(SA[10] + pressure, -3.0D) + SA[11] * pressure);
		terms[6] = A_[21] * pow(pressure, 3.0D) + A_[22] * 20.0D * pow(temperature, -21.0D) * pow(pressure, 4.0D);
		return -(terms[0] - terms[1] + terms[2] + terms[3] - terms[4] + terms[5] + terms[6]);
	}

	/**
	 * Pressure ≤ 0 is rejected before 1/pressure and negative powers of pressure are formed.
	 */
	protected static double dBdP(double pressure, double temperature) throws StmException {
		double[] terms = new double[4];
		init(terms, 4);
		double x = FX(temperature);
		if(pressure <= 0.0D) {
			throw new StmException("StmBa::dBdP");
		} else {
			terms[0] = 4.260321148D * temperature / pressure;

			int i;
			for(i = 1; i < 6; ++i) {
				double sum = 0.0D;

				for(int j = 1; j < (int)_N[i] + 1; ++j) {
					sum += B_[i][j] * pow(x, _Z[i][j]);
				}

				terms[1] += (double)i * pow(pressure, (double)(i - 1)) * sum;
			}

			for(i = 6; i < 9; ++i) {
				double numerator = 0.0D;

				for(int j = 1; j < (int)_N[i] + 1; ++j) {
					numerator += B_[i][j] * pow(x, _Z[i][j]);
				}

				// The pressure derivative of −numerator/(p^(2−i) + correction) is −(i −
				// 2)·p^(1−i)·numerator over the squared denominator, for example 4·p^−5 when i =
				// 6. The numerator here holds the positive part, and the return subtracts it.
				numerator = numerator * (double)(i - 2) * pow(pressure, (double)(1 - i));
				double correction = 0.0D;

				for(int j = 1; j < (int)_L[i] + 1; ++j) {
					correction += SB[i][j] * pow(x, _X[i][j]);
				}

				double denominator = correction + pow(pressure, (double)(2 - i));
				if(denominator == 0.0D) {
					throw new StmException("StmBa::dBdP");
				}

				terms[2] += numerator / (denominator * denominator);
			}

			double boundarySum = 0.0D;
			double ratioPower = pow(pressure / plt_(temperature), 10.0D);

			for(i = 0; i < 7; ++i) {
				boundarySum += B_[9][i] * pow(x, (double)i);
			}

			// The pressure derivative of p^11/plt_^10 is 11·(p/plt_)^10.
			terms[3] = ratioPower * 11.0D * boundarySum;
			return terms[0] - terms[1] - terms[2] + terms[3];
		}
	}

	/**
	 * Temperature derivative of jB, returned negated. Each x^n contributes −n·SB[0][0]·x^n because
	 * FX's derivative is −SB[0][0]·FX.
	 */
	protected static double dBdT(double pressure, double temperature) throws StmException {
		double[] terms = new double[5];
		init(terms, 5);
		double x = FX(temperature);
		terms[0] = log(pressure) * -4.260321148D + B_[0][0] * log(temperature);

		int i;
		for(i = 1; i < 6; ++i) {
			terms[1] += (double)(i - 1) * B_[0][i] * pow(temperature, (double)(i - 2));
		}

		for(i = 1; i < 6; ++i) {
			double sum = 0.0D;

			for(int j = 1; j < (int)_N[i] + 1; ++j) {
				sum += _Z[i][j] * B_[i][j] * pow(x, _Z[i][j]);
			}

			terms[2] += sum * pow(pressure, (double)i);
		}

		terms[2] *= SB[0][0];

		for(i = 6; i < 9; ++i) {
			double correction = 0.0D;
			double weightedCorrection = 0.0D;

			// correction is the denominator's x-series and weightedCorrection its
			// exponent-weighted form, so d(correction)/dT = −SB[0][0]·weightedCorrection.
			for(int j = 1; j < (int)_L[i] + 1; ++j) {
				correction += SB[i][j] * pow(x, _X[i][j]);
				weightedCorrection += _X[i][j] * SB[i][j] * pow(x, _X[i][j]);
			}

			double numerator = 0.0D;

			for(int j = 1; j < (int)_N[i] + 1; ++j) {
				double denominator = pow(pressure, (double)(2 - i)) + correction;
				if(denominator == 0.0D) {
					throw new StmException("StmBa::dBdT");
				}

				// Quotient rule with x-powers: each numerator term gets its own exponent minus
				// weightedCorrection/denominator. SB[0][0] is applied after the loop.
				numerator += B_[i][j] * pow(x, _Z[i][j]) * (_Z[i][j] - weightedCorrection / denominator);
			}

			double denominator = pow(pressure, (double)(2 - i)) + correction;
			if(denominator == 0.0D) {
				throw new StmException("StmBa::dBdT");
			}

			terms[3] += numerator / denominator;
		}

		terms[3] *= SB[0][0];
		double boundary = plt_(temperature);
		// d/dT of plt_^−10 is −10·pltd/plt_^11, so slopeRatio + i·SB[0][0] is the log-derivative
		// of each boundary term.
		double slopeRatio = pltd(temperature) * 10.0D / boundary;

		for(i = 0; i < 7; ++i) {
			terms[4] += (slopeRatio + SB[0][0] * (double)i) * B_[9][i] * pow(x, (double)i);
		}

		terms[4] *= pow(pressure / boundary, 10.0D) * pressure;
		return -(terms[0] - terms[1] - terms[2] - terms[3] + terms[4]);
	}

	/**
	 * Volume derivative of jC. The return flips signs so that terms[4] is subtracted, because the
	 * derivative of C_[4][1]·v^−5 is −5·v^−6.
	 */
	protected static double dCdV(double temperature, double volume) throws StmException {
		double[] terms = new double[6];
		if(volume <= 0.0D) {
			throw new StmException("StmBa::dCdV");
		} else {
			init(terms, 6);
			double delta = temperature - 1.0D;

			int i;
			for(i = 2; i < 12; ++i) {
				terms[0] += (double)(1 - i) * C_[0][i] * pow(volume, (double)(-i));
			}

			terms[0] += C_[0][1] + C_[0][12] / volume;

			for(i = 2; i < 7; ++i) {
				terms[1] += (double)(1 - i) * C_[1][i] * pow(volume, (double)(-i));
			}

			terms[1] += C_[1][1] + C_[1][7] / volume;
			terms[1] *= delta;

			for(i = 2; i < 8; ++i) {
				terms[2] += (double)(1 - i) * C_[2][i] * pow(volume, (double)(-i));
			}

			terms[2] += C_[2][1] + C_[2][8] / volume;
			double deltaSquared = delta * delta;
			terms[2] = terms[2] * deltaSquared;

			for(i = 2; i < 10; ++i) {
				terms[3] += (double)(1 - i) * C_[3][i] * pow(volume, (double)(-i));
			}

			terms[3] += C_[3][1] + C_[3][10] / volume;
			terms[3] *= deltaSquared * delta;
			terms[4] = C_[4][1] * 5.0D * pow(volume, -6.0D) * pow(temperature, -23.0D) * delta;

			for(i = 0; i < 5; ++i) {
				terms[5] += C_[6][i] * pow(temperature, (double)(-2 - i));
			}

			terms[5] *= pow(volume, 5.0D) * 6.0D;
			return -(-terms[0] - terms[1] - terms[2] - terms[3] + terms[4] - terms[5]);
		}
	}

	/**
	 * Temperature derivative of jC. C_[5][0] in terms[0] and −C_[5][0]·ln T in terms[3] together
	 * give the derivative of C_[5][0]·T·ln T, which is C_[5][0]·(ln T + 1).
	 */
	protected static double dCdT(double temperature, double volume) {
		double[] terms = new double[6];
		init(terms, 6);
		double delta = temperature - 1.0D;
		double logVolume = log(volume);

		int i;
		for(i = 2; i < 7; ++i) {
			terms[0] += C_[1][i] * pow(volume, (double)(1 - i));
		}

		terms[0] += C_[1][1] * volume + C_[1][7] * logVolume + C_[5][0];

		for(i = 2; i < 8; ++i) {
			terms[1] += C_[2][i] * pow(volume, (double)(1 - i));
		}

		terms[1] += C_[2][1] * volume + C_[2][8] * logVolume;
		terms[1] *= 2.0D * delta;

		for(i = 2; i < 10; ++i) {
			terms[2] += C_[3][i] * pow(volume, (double)(1 - i));
		}

		terms[2] += C_[3][1] * volume + C_[3][10] * logVolume;
		terms[2] *= delta * delta * 3.0D;
		// −22·T^−23 + 23·T^−24 is the derivative of T^−23·(T − 1). It enters negated through
		// terms[3].
		terms[3] = (C_[4][0] + C_[4][1] * pow(volume, -5.0D)) * (pow(temperature, -23.0D) * 22.0D - pow(temperature, -24.0D) * 23.0D) - C_[5][0] * log(temperature);

		for(i = 0; i < 5; ++i) {
			terms[4] += (double)(i + 2) * C_[6][i] * pow(temperature, (double)(-3 - i));
		}

		terms[4] *= pow(volume, 6.0D);

		// At delta 0 only the i = 0 term survives, since Math.pow(0, 0) is 1, so this part equals
		// C_[7][0].
		for(i = 0; i < 9; ++i) {
			terms[5] += (double)(i + 1) * C_[7][i] * pow(delta, (double)i);
		}

		return -(-terms[0] - terms[1] - terms[2] + terms[3] + terms[4] - terms[5]);
	}

	/**
	 * Volume derivative of jD: each v^−j gives −j·v^(−j−1), and the y^32 series gives i·v^(i−1).
	 * The return −terms[0] + terms[1] carries those signs.
	 */
	protected static double dDdV(double temperature, double volume) {
		double[] terms = new double[5];
		init(terms, 5);
		double y = SY(temperature);

		int i;
		for(i = 3; i < 5; ++i) {
			for(int j = 0; j < 5; ++j) {
				terms[0] += (double)j * D_[i][j] * pow(y, (double)i) * pow(volume, (double)(-j - 1));
			}
		}

		for(i = 0; i < 3; ++i) {
			terms[1] += (double)i * D_[5][i] * pow(volume, (double)(i - 1));
		}

		terms[1] *= pow(y, 32.0D);
		return -(terms[0] - terms[1]);
	}

	/**
	 * Temperature derivative of jD through y = SY(T), whose slope is −1/0.0373088213. This slope
	 * accounts for both the division and the final negation.
	 */
	protected static double dDdT(double temperature, double volume) {
		double[] terms = new double[4];
		init(terms, 4);
		double y = SY(temperature);

		int i;
		for(i = 3; i < 5; ++i) {
			for(int j = 0; j < 5; ++j) {
				terms[0] += (double)i * D_[i][j] * pow(y, (double)(i - 1)) * pow(volume, (double)(-j));
			}
		}

		for(i = 0; i < 3; ++i) {
			terms[1] += D_[5][i] * pow(volume, (double)i);
		}

		terms[1] *= pow(y, 31.0D) * 32.0D;
		terms[2] = terms[0] + terms[1];
		terms[2] /= 0.03730882130000002D;
		return -terms[2];
	}

	/**
	 * Second temperature partial of jC. The delta² and delta³ groups give 2 and 6·delta, and
	 * T^−23·(T − 1) gives (506·T − 552)·T^−25, with 506 = 22·23 and 552 = 23·24. T·ln T gives 1/T.
	 */
	protected static double d2Pc_dT2(double temperature, double volume) {
		double[] terms = new double[5];
		double linear2 = C_[2][1] * volume;
		double sum2 = 0.0D;

		int i;
		for(i = 2; i <= 7; ++i) {
			sum2 += C_[2][i] * pow(volume, (double)(1 - i));
		}

		terms[0] = (linear2 + sum2 + C_[2][8] * log(volume)) * 2.0D;
		double linear3 = C_[3][1] * volume;
		double sum3 = 0.0D;

		for(i = 2; i <= 9; ++i) {
			sum3 += C_[3][i] * pow(volume, (double)(1 - i));
		}

		double factor3 = (linear3 + sum3 + C_[3][10] * log(volume)) * 6.0D;
		double delta = temperature - 1.0D;
		terms[1] = factor3 * delta;
		terms[2] = (C_[4][0] + C_[4][1] * pow(volume, -5.0D)) * ((506.0D * temperature - 552.0D) * pow(temperature, -25.0D)) + C_[5][0] * pow(temperature, -1.0D);
		double sum6 = 0.0D;

		for(i = 0; i <= 4; ++i) {
			sum6 += (double)((i + 2) * (i + 3)) * C_[6][i] * pow(temperature, (double)(-i - 4));
		}

		terms[3] = sum6 * pow(volume, 6.0D);
		double sum7 = 0.0D;

		for(i = 0; i <= 8; ++i) {
			sum7 += (double)(i * (i + 1)) * C_[7][i] * pow(delta, (double)(i - 1));
		}

		terms[4] = sum7;
		return terms[0] + terms[1] + terms[2] + terms[3] + terms[4];
	}

	/**
	 * Mixed partial of jC: each group's volume derivative times its delta derivative (1, 2·delta,
	 * 3·delta²). (23 − 22·T)·T^−24 is the temperature derivative of T^−23·(T − 1).
	 */
	protected static double d2Pc_dTV(double temperature, double volume) {
		double[] terms = new double[5];
		double constant1 = C_[1][1];
		double sum1 = 0.0D;

		int i;
		for(i = 2; i <= 6; ++i) {
			sum1 += (double)(1 - i) * C_[1][i] * pow(volume, (double)(-i));
		}

		terms[0] = constant1 + sum1 + C_[1][7] * pow(volume, -1.0D);
		double constant2 = C_[2][1];
		double sum2 = 0.0D;

		for(i = 2; i <= 7; ++i) {
			sum2 += (double)(1 - i) * C_[2][i] * pow(volume, (double)(-i));
		}

		double factor2 = (constant2 + sum2 + C_[2][8] * pow(volume, -1.0D)) * 2.0D;
		double delta = temperature - 1.0D;
		terms[1] = factor2 * delta;
		double constant3 = C_[3][1];
		double sum3 = 0.0D;

		for(i = 2; i <= 9; ++i) {
			sum3 += (double)(1 - i) * C_[3][i] * pow(volume, (double)(-i));
		}

		terms[2] = (constant3 + sum3 + C_[3][10] * pow(volume, -1.0D)) * 3.0D * pow(delta, 2.0D);
		terms[3] = C_[4][1] * -5.0D * pow(volume, -6.0D) * ((23.0D - 22.0D * temperature) * pow(temperature, -24.0D));
		double volumeFactor = pow(volume, 5.0D) * -6.0D;
		double sum6 = 0.0D;

		for(i = 0; i <= 4; ++i) {
			sum6 += (double)(i + 2) * C_[6][i] * pow(temperature, (double)(-i - 3));
		}

		terms[4] = volumeFactor * sum6;
		return terms[0] + terms[1] + terms[2] + terms[3] + terms[4];
	}

	/**
	 * Second volume partial of jC: v^(1−i) gives (i−1)·i·v^(−i−1), log(volume) gives −v^−2, v^−5
	 * gives 30·v^−7 and v^6 gives 30·v^4.
	 */
	protected static double d2Pc_dV2(double temperature, double volume) {
		double[] terms = new double[6];
		double sum0 = 0.0D;

		int i;
		for(i = 2; i <= 11; ++i) {
			sum0 += (double)((i - 1) * i) * C_[0][i] * pow(volume, (double)(-i - 1));
		}

		terms[0] = sum0 - C_[0][12] * pow(volume, -2.0D);
		double sum1 = 0.0D;

		for(i = 2; i <= 6; ++i) {
			sum1 += (double)((i - 1) * i) * C_[1][i] * pow(volume, (double)(-i - 1));
		}

		double factor1 = sum1 - C_[1][7] * pow(volume, -2.0D);
		double delta = temperature - 1.0D;
		terms[1] = factor1 * delta;
		double sum2 = 0.0D;

		for(i = 2; i <= 7; ++i) {
			sum2 += (double)((i - 1) * i) * C_[2][i] * pow(volume, (double)(-i - 1));
		}

		terms[2] = (sum2 - C_[2][8] * pow(volume, -2.0D)) * pow(delta, 2.0D);
		double sum3 = 0.0D;

		for(i = 2; i <= 9; ++i) {
			sum3 += (double)((i - 1) * i) * C_[3][i] * pow(volume, (double)(-i - 1));
		}

		terms[3] = (sum3 - C_[3][10] * pow(volume, -2.0D)) * pow(delta, 3.0D);
		terms[4] = C_[4][1] * 30.0D * pow(volume, -7.0D) * (delta * pow(temperature, -23.0D));
		double volumeFactor = pow(volume, 4.0D) * 30.0D;
		double sum6 = 0.0D;

		for(i = 0; i <= 4; ++i) {
			sum6 += C_[6][i] * pow(temperature, (double)(-i - 2));
		}

		terms[5] = volumeFactor * sum6;
		return terms[0] + terms[1] + terms[2] + terms[3] + terms[4] + terms[5];
	}

	/**
	 * Second temperature partial of jD: dy/dT squared is 1/0.0373088213², and 992 = 32·31.
	 */
	protected static double d2Pd_dT2(double temperature, double volume) {
		double[] terms = new double[3];
		double y = SY(temperature);
		terms[0] = 1.0D / pow(0.03730882130000002D, 2.0D);
		double sum = 0.0D;

		for(int i = 3; i <= 4; ++i) {
			for(int j = 0; j <= 4; ++j) {
				sum += (double)((i - 1) * i) * D_[i][j] * (pow(y, (double)(i - 2)) * pow(volume, (double)(-j)));
			}
		}

		terms[1] = sum;
		double yFactor = pow(y, 30.0D) * 992.0D;
		double volumeSum = 0.0D;

		for(int j = 0; j <= 2; ++j) {
			volumeSum += D_[5][j] * pow(volume, (double)j);
		}

		terms[2] = yFactor * volumeSum;
		return terms[0] * (terms[1] + terms[2]);
	}

	/**
	 * Mixed partial of jD. 26.803312598889303 is 1/0.0373088213, and the minus sign of dy/dT
	 * cancels the −j from the volume derivative of v^−j.
	 */
	protected static double d2Pd_dTV(double temperature, double volume) {
		double[] terms = new double[3];
		double y = SY(temperature);
		terms[0] = 26.803312598889303D;
		double sum = 0.0D;

		for(int i = 3; i <= 4; ++i) {
			for(int j = 0; j <= 4; ++j) {
				sum += (double)(i * j) * D_[i][j] * (pow(y, (double)(i - 1)) * pow(volume, (double)(-j - 1)));
			}
		}

		terms[1] = sum;
		double yFactor = pow(y, 31.0D) * -32.0D;
		double volumeSum = 0.0D;

		for(int j = 0; j <= 2; ++j) {
			volumeSum += (double)j * D_[5][j] * pow(volume, (double)(j - 1));
		}

		terms[2] = yFactor * volumeSum;
		return terms[0] * (terms[1] + terms[2]);
	}

	/**
	 * Only j = 2 contributes to the y^32 sum, since (j − 1)·j is zero for j = 0 and j = 1.
	 */
	protected static double d2Pd_dV2(double temperature, double volume) {
		double[] terms = new double[2];
		double y = SY(temperature);
		double sum = 0.0D;

		for(int i = 3; i <= 4; ++i) {
			for(int j = 0; j <= 4; ++j) {
				sum += (double)(j * (j + 1)) * D_[i][j] * (pow(y, (double)i) * pow(volume, (double)(-j - 2)));
			}
		}

		terms[0] = sum;
		double yFactor = pow(y, 32.0D);
		double volumeSum = 0.0D;

		for(int j = 0; j <= 2; ++j) {
			volumeSum += (double)((j - 1) * j) * D_[5][j] * pow(volume, (double)(j - 2));
		}

		terms[1] = yFactor * volumeSum;
		return terms[0] + terms[1];
	}

	/**
	 * x is 1 at temperature 1, and dx/dT = −SB[0][0]·x, which the jB derivatives apply per power.
	 */
	protected static double FX(double temperature) {
		return exp(SB[0][0] * (1.0D - temperature));
	}

	/**
	 * FYD and FYDD below are the first and second derivatives of this: −2·SA[1]·T + 6·SA[2]·T^−7
	 * and −2·SA[1] − 42·SA[2]·T^−8.
	 */
	protected static double FY(double temperature) {
		return 1.0D - SA[1] * (temperature * temperature) - SA[2] * pow(temperature, -6.0D);
	}

	protected static double FYD(double temperature) {
		return SA[1] * -2.0D * temperature + SA[2] * 6.0D * pow(temperature, -7.0D);
	}

	protected static double FYDD(double temperature) {
		return SA[1] * -2.0D - SA[2] * 42.0D * pow(temperature, -8.0D);
	}

	/**
	 * A negative radicand makes z NaN through Math.pow(…, 0.5), and the NaN spreads into jA and
	 * all its derivatives.
	 */
	protected static double FZ(double pressure, double temperature) {
		double y = FY(temperature);
		return y + pow(SA[3] * y * y - SA[4] * 2.0D * temperature + SA[5] * 2.0D * pressure, 0.5D);
	}

	/**
	 * Temperature derivative of FZ: y' plus the radicand's half-derivative, SA[3]·y·y' − SA[4],
	 * over the square root.
	 */
	protected static double FZD(double pressure, double temperature) {
		double radicand = SA[3] * FY(temperature) * FY(temperature) - SA[4] * 2.0D * temperature + SA[5] * 2.0D * pressure;
		double slope = SA[3] * FY(temperature) * FYD(temperature) - SA[4];
		return FYD(temperature) + slope * pow(radicand, -0.5D);
	}

	protected static double FZDD(double pressure, double temperature) {
		double ydd = FYDD(temperature);
		double radicand = SA[3] * FY(temperature) * FY(temperature) - SA[4] * 2.0D * temperature + SA[5] * 2.0D * pressure;
		double curvature = SA[3] * pow(radicand, -0.5D) * (FYD(temperature) * FYD(temperature) + FY(temperature) * FYDD(temperature));
		double radicandAgain = SA[3] * FY(temperature) * FY(temperature) - SA[4] * 2.0D * temperature + SA[5] * 2.0D * pressure;
		// The last part is the squared first-order slope over radicand^1.5; radicandAgain equals
		// radicand.
		return ydd + curvature - pow(SA[3] * FY(temperature) * FYD(temperature) - SA[4], 2.0D) * pow(radicandAgain, -1.5D);
	}

	/**
	 * Scales temperature by 647.3 and density by 317.7, then adds three parts: sqrt(Tr) times a
	 * cubic in Tr, a linear-plus-Gaussian part in reduced density, and an excess part. Arrays that
	 * begin with 0.0 are read from index 1.
	 */
	protected static double u_td_ind_(double temperature, double density) throws StmException {
		double reducedTemperature = temperature / 647.3D;
		double reducedDensity = density / 317.7D;
		double[] terms = new double[3];
		double[] baseCoefficients = new double[]{0.0102811D, 0.0299621D, 0.0156146D, -0.00422464D};
		double[] densityCoefficients = new double[]{-0.39707D, 0.400302D, 1.06D};
		double[] excessCoefficients = new double[]{0.0D, 0.0701309D, 0.011852D, 0.00169937D, -1.02D};
		double[] exponentCoefficients = new double[]{0.0D, -0.171587D, 2.39219D};
		double[] shapeCoefficients = new double[]{0.0D, 0.642857D, -4.11717D, -6.17937D, 0.00308976D, 0.0822994D, 10.0932D};
		double sum = 0.0D;

		try {
			for(int i = 0; i <= 3; ++i) {
				sum += baseCoefficients[i] * Math.pow(reducedTemperature, (double)i);
			}

			terms[0] = Math.sqrt(reducedTemperature) * sum;
			double exponent = exponentCoefficients[1] * Math.pow(reducedDensity + exponentCoefficients[2], 2.0D);
			terms[1] = densityCoefficients[0] + densityCoefficients[1] * reducedDensity + densityCoefficients[2] * Math.exp(exponent);
			double temperatureFactor = excessCoefficients[1] / Math.pow(reducedTemperature, 10.0D) + excessCoefficients[2];
			double densityFactor = Math.pow(reducedDensity, 1.8D) * Math.exp(shapeCoefficients[1] * (1.0D - Math.pow(reducedDensity, 2.8D)));
			// shapeCoefficients[4] = 0.00308976 keeps distance positive, so the divisions stay
			// finite even at reduced temperature exactly 1, where scale is 1/0.00308976 ≈ 323.6.
			double distance = Math.abs(reducedTemperature - 1.0D) + shapeCoefficients[4];
			// Reduced temperature 1 and above uses the reciprocal distance; below 1 it uses
			// 10.0932 over distance^0.6.
			double scale = reducedTemperature >= 1.0D ? 1.0D / distance : shapeCoefficients[6] / Math.pow(distance, 0.6D);
			double power = shapeCoefficients[5] / Math.pow(distance, 0.6D) + 2.0D;
			double nextPower = power + 1.0D;
			double criticalTerm = excessCoefficients[3] * scale * Math.pow(reducedDensity, power) * Math.exp(power / nextPower * (1.0D - Math.pow(reducedDensity, nextPower)));
			// At zero density this divides to −Infinity and exp gives 0. The other density powers
			// are 0 as well, so the excess part is 0 and the result is terms[0] + terms[1].
			double decayExponent = shapeCoefficients[2] * Math.pow(reducedTemperature, 1.5D) + shapeCoefficients[3] / Math.pow(reducedDensity, 5.0D);
			terms[2] = temperatureFactor * densityFactor + criticalTerm + excessCoefficients[4] * Math.exp(decayExponent);
		} catch (Exception e) {
			throw new StmException("u_td_ind()");
		}

		return (terms[0] + terms[1] + terms[2]) * 1.0D;
	}

	/**
	 * Every call throws StmException, whatever the arguments.
	 */
	protected static double u_td_sci_(double temperature, double density, double pressure) throws StmException {
		throw new StmException("u_td_sci : undefined");
	}

	/**
	 * Scales temperature by 647.27 and density by 317.763, divides sqrt(Tr) by a series in 1/Tr,
	 * multiplies by exp(ρr·Σ densityCoefficients[i][j]·(1/Tr − 1)^i·(ρr − 1)^j), and scales by
	 * 5.5071E-5. At Tr = ρr = 1, Math.pow(0, 0) = 1 leaves only 0.5132047, so the result is
	 * 1/2.355672·exp(0.5132047) ≈ 0.42451·1.67064 ≈ 0.70920, times 5.5071E-5 ≈ 3.9056E-5.
	 */
	protected static double y_td_ind_(double temperature, double density) throws StmException {
		double reducedTemperature = temperature / 647.27D;
		double reducedDensity = density / 317.763D;
		double[] terms = new double[3];
		double[] temperatureCoefficients = new double[]{1.0D, 0.978197D, 0.579829D, -0.202354D};
		double[][] densityCoefficients = new double[][]{{0.5132047D, 0.2151778D, -0.2818107D, 0.1778064D, -0.0417661D, 0.0D, 0.0D}, {0.3205656D, 0.7317883D, -1.070786D, 0.460504D, 0.0D, -0.01578386D, 0.0D}, {0.0D, 1.241044D, -1.263184D, 0.2340379D, 0.0D, 0.0D, 0.0D}, {0.0D, 1.476783D, 0.0D, -0.4924179D, 0.1600435D, 0.0D, -0.003629481D}, {-0.7782567D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D}, {0.1885447D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D}};
		double sum = 0.0D;

		int i;
		for(i = 0; i <= 3; ++i) {
			sum += temperatureCoefficients[i] / Math.pow(reducedTemperature, (double)i);
		}

		terms[0] = Math.sqrt(reducedTemperature) / sum;
		double doubleSum = 0.0D;

		for(i = 0; i <= 5; ++i) {
			for(int j = 0; j <= 6; ++j) {
				doubleSum += densityCoefficients[i][j] * Math.pow(1.0D / reducedTemperature - 1.0D, (double)i) * Math.pow(reducedDensity - 1.0D, (double)j);
			}
		}

		terms[1] = Math.exp(reducedDensity * doubleSum);
		terms[2] = 1.0D;
		return terms[0] * terms[1] * terms[2] * 5.5071E-5D;
	}

	/**
	 * Every call throws StmException, whatever the arguments.
	 */
	protected static double y_td_sci_(double temperature, double density, double pressure) throws StmException {
		throw new StmException("y_td_sci : undefined");
	}

	/**
	 * Zeroes the first count entries. A count above values.length throws
	 * ArrayIndexOutOfBoundsException, and every caller in this class passes the array's own
	 * length.
	 */
	protected static void init(double[] values, int count) {
		for(int i = 0; i < count; ++i) {
			values[i] = 0.0D;
		}

	}

	/**
	 * This and log and exp delegate to Math unchanged, so Math's rules apply, for example log(0)
	 * is −Infinity and a negative base with a fractional exponent is NaN.
	 */
	protected static double pow(double base, double exponent) {
		return Math.pow(base, exponent);
	}

	protected static double log(double value) {
		return Math.log(value);
	}

	protected static double exp(double value) {
		return Math.exp(value);
	}

	/**
	 * Zero at temperature 1 and positive below it. Its slope, −1/0.0373088213 ≈ −26.8033, is why
	 * the jD derivatives divide or multiply by that constant.
	 */
	protected static double SY(double temperature) {
		return (1.0D - temperature) / 0.03730882130000002D;
	}

	/**
	 * The same constant for every temperature; only the enthalpy methods add it.
	 */
	protected static double a0(double temperature) {
		return -1.7062725278984403E-6D;
	}

	/**
	 * The same constant for every temperature. Entropy methods subtract it and enthalpy methods
	 * add a1·T, so it cancels in enthalpy.
	 */
	protected static double a1(double temperature) {
		return 5.8263083704775306E-8D;
	}

	/**
	 * A quadratic in temperature whose larger root tlp_ returns for a given pressure. Its minimum
	 * of about 0.6298, at temperature ≈ 0.8846, is where tlp_ clamps.
	 */
	protected static double plt_(double temperature) {
		return -34.17061978D * temperature + 15.74373327D + 19.31380707D * temperature * temperature;
	}

	/**
	 * Derivative of plt_, with 38.62761414 = 2·19.31380707. dBdT uses it, and cpt_2_ inlines it.
	 */
	protected static double pltd(double temperature) {
		return temperature * 38.62761414D + -34.17061978D;
	}
}
