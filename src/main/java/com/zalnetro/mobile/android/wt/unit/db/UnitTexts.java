/*
 * Supplies the built-in data as text lines, fed one at a time to Q() inside read(), in a fixed
 * order. Each section opens with <TAG> and closes with </TAG>: groups, then categories, then an
 * empty user-category section, then one xNNN section per category id. CompareIds lists the
 * categories whose tables come from ConversionTable and not from unit rows.
 */
package com.zalnetro.mobile.android.wt.unit.db;

import com.zalnetro.mobile.android.gen.io.XText;

//==============================================================================
// Built-in groups, categories and units that DBase.makeDBTables turns into the DB tables.
//   GROUPS     : gid|visible|f1|f2|seq_n|description
//   CATEGORIES : cid|gid|visible|site|img|rev1|rev2|rev3|rev4|rev5|seq_n|seq_u|description
//   xNNN       : uid|invId|visible|format(hex)|formatB|seq_n|seq_u|rev1|rev2|zs1|zs2|zv1|zv2|zv3|zv4|mult|symbol|description
//   mult = units per reference unit; in "a" categories rev2 = the unit's value as a formula of the base x.
public class UnitTexts extends XText
{
	// categories shown by DestCmpP from ConversionTable
	public static int[] CompareIds = { 810 };

	/**
	 * Every cid listed in CATEGORIES has its own xNNN section below, including the empty ones.
	 */
	@Override
	public void read ()
	 {
		 Q("<GROUPS>");
		 // Categories point to a group by its one-character gid, so "{" is an ordinary id here.
		 // seq_n orders the groups from 10 to 90, and group "z" has no built-in category.
		 Q("a|1|0|0|10|Common");
		 Q("b|1|0|0|20|Science");
		 Q("{|1|0|0|30|Conversion tables");
		 Q("z|1|0|0|90|User defined");
		 Q("</GROUPS>");

		 Q("<CATEGORIES>");
		 // Read against the header layout: cid 101, gid a, visible 1, site x, img 1, rev2
		 // "Length", seq_n and seq_u 10, then the description.
		 Q("101|a|1|x|1|0|Length|0|0|x|10|10|Length");
		 Q("102|a|1|x|1|0|Mass|0|0|x|20|20|Mass");
		 Q("103|a|1|x|1|0|Area|0|0|x|30|30|Area");
		 Q("104|a|1|x|1|0|Volume|0|0|x|40|40|Volume");
		 Q("106|a|1|x|1|0|Currency|0|0|x|50|50|Currency");
		 // Site "a" appears only on 108, 111 and 970, the categories whose unit rows carry rev2
		 // formulas of x.
		 Q("108|a|1|a|1|0|Temperature|0|0|x|60|60|Temperature");
		 Q("111|a|1|a|1|0|Fuel economy|0|0|x|70|70|Fuel economy");
		 Q("113|a|1|x|1|0|Time zone|0|0|x|80|80|Time zone");
		 Q("400|b|1|x|1|0|Steam table|0|0|x|90|90|Steam table");
		 Q("805|b|1|x|1|0|Wavelength / frequency|0|0|x|100|100|Wavelength / frequency");
		 // Shoe size is the only category in group "{" and the only entry of CompareIds; its x810
		 // section stays empty.
		 Q("810|{|1|x|1|0|Shoe size|0|0|x|110|110|Shoe size");
		 Q("970|b|1|a|1|0|Circle|0|0|x|120|120|Circle");
		 Q("</CATEGORIES>");

		 Q("<uCATEGORIES>");
		 Q("</uCATEGORIES>");

		 // length, reference metre
		 Q("<x101>");
		 // Layout example: uid 1, invId 1, visible 1, format 14 in hex (20 decimal), formatB 6,
		 // seq 1/1, text fields x, zv1 to zv4 all 0, mult 1 for the reference metre.
		 Q("1|1|1|14|6|1|1|x|x|x|x|0|0|0|0|1|m|meter");
		 Q("2|1|1|14|6|2|2|x|x|x|x|0|0|0|0|0.001|km|kilometer");
		 Q("3|1|1|14|6|3|3|x|x|x|x|0|0|0|0|100|cm|centimeter");
		 Q("4|1|1|14|6|4|4|x|x|x|x|0|0|0|0|1000|mm|millimeter");
		 // By the mult definition, 1 m equals 1/0.0254 in. Then 5 km gives 5 / 0.001 = 5000 m, and
		 // 5000 × 3.2808 gives about 16404 ft.
		 Q("5|1|1|14|6|5|5|x|x|x|x|0|0|0|0|39.37007874015748|in|inch");
		 Q("6|1|1|14|6|6|6|x|x|x|x|0|0|0|0|3.280839895013123|ft|foot");
		 // Uses the same mult as the foot row, so both convert alike; only the symbol and
		 // description differ.
		 Q("7|1|1|14|6|7|7|x|x|x|x|0|0|0|0|3.280839895013123|ft/in|foot / inch");
		 Q("8|1|1|14|6|8|8|x|x|x|x|0|0|0|0|1.0936132983377078|yd|yard");
		 // Written in E notation for a double, this is 1/1609.344 mile per metre.
		 Q("9|1|1|14|6|9|9|x|x|x|x|0|0|0|0|6.213711922373339E-4|mi|mile");
		 Q("10|1|1|14|6|10|10|x|x|x|x|0|0|0|0|5.399568034557236E-4|nmi|nautical mile");
		 Q("</x101>");

		 // mass, reference kilogram
		 Q("<x102>");
		 Q("1|1|1|14|6|1|1|x|x|x|x|0|0|0|0|1|kg|kilogram");
		 Q("2|1|1|14|6|2|2|x|x|x|x|0|0|0|0|1000|g|gram");
		 Q("3|1|1|14|6|3|3|x|x|x|x|0|0|0|0|1000000|mg|milligram");
		 Q("4|1|1|14|6|4|4|x|x|x|x|0|0|0|0|0.001|t|metric ton");
		 Q("5|1|1|14|6|5|5|x|x|x|x|0|0|0|0|2.2046226218487757|lb|pound");
		 Q("6|1|1|14|6|6|6|x|x|x|x|0|0|0|0|35.27396194958041|oz|ounce");
		 // The stone value is the pound value divided by 14 (2.20462 / 14 ≈ 0.15747).
		 Q("7|1|1|14|6|7|7|x|x|x|x|0|0|0|0|0.1574730444177697|st|stone");
		 Q("8|1|1|14|6|8|8|x|x|x|x|0|0|0|0|2.2046226218487757|lb/oz|pound / ounce");
		 Q("9|1|1|14|6|9|9|x|x|x|x|0|0|0|0|0.1574730444177697|st/lb|stone / pound");
		 Q("</x102>");

		 // area, reference square metre
		 Q("<x103>");
		 Q("1|1|1|14|6|1|1|x|x|x|x|0|0|0|0|1|m\u00b2|square meter");
		 Q("2|1|1|14|6|2|2|x|x|x|x|0|0|0|0|1E-6|km\u00b2|square kilometer");
		 Q("3|1|1|14|6|3|3|x|x|x|x|0|0|0|0|10000|cm\u00b2|square centimeter");
		 // 1E-4 ha per m² means 10000 m² per hectare.
		 Q("4|1|1|14|6|4|4|x|x|x|x|0|0|0|0|1E-4|ha|hectare");
		 Q("5|1|1|14|6|5|5|x|x|x|x|0|0|0|0|2.471053814671653E-4|ac|acre");
		 Q("6|1|1|14|6|6|6|x|x|x|x|0|0|0|0|10.763910416709722|ft\u00b2|square foot");
		 Q("7|1|1|14|6|7|7|x|x|x|x|0|0|0|0|1550.0031000062002|in\u00b2|square inch");
		 Q("8|1|1|14|6|8|8|x|x|x|x|0|0|0|0|1.1959900463010802|yd\u00b2|square yard");
		 Q("9|1|1|14|6|9|9|x|x|x|x|0|0|0|0|3.861021585424458E-7|mi\u00b2|square mile");
		 Q("</x103>");

		 // volume, reference cubic metre
		 Q("<x104>");
		 Q("1|1|1|14|6|1|1|x|x|x|x|0|0|0|0|1|m\u00b3|cubic meter");
		 Q("2|1|1|14|6|2|2|x|x|x|x|0|0|0|0|1000|L|liter");
		 Q("3|1|1|14|6|3|3|x|x|x|x|0|0|0|0|1000000|mL|milliliter");
		 Q("4|1|1|14|6|4|4|x|x|x|x|0|0|0|0|264.1720523581484|gal US|gallon (US)");
		 Q("5|1|1|14|6|5|5|x|x|x|x|0|0|0|0|219.96924829908778|gal UK|gallon (UK)");
		 Q("6|1|1|14|6|6|6|x|x|x|x|0|0|0|0|1056.6882094325936|qt|quart (US)");
		 Q("7|1|1|14|6|7|7|x|x|x|x|0|0|0|0|33814.022701842994|fl oz|fluid ounce (US)");
		 Q("8|1|1|14|6|8|8|x|x|x|x|0|0|0|0|35.31466672148859|ft\u00b3|cubic foot");
		 Q("9|1|1|14|6|9|9|x|x|x|x|0|0|0|0|61023.74409473229|in\u00b3|cubic inch");
		 Q("</x104>");

		 // currency: seed rates in units per 1 USD, symbol = ISO code, format 0 = no flag
		 Q("<x106>");
		 // Currency rows use format 0 where the other categories use 14. USD is the reference, so
		 // 100 EUR gives 100 / 0.92 ≈ 108.70 USD, and 108.70 × 150 ≈ 16304 JPY.
		 Q("1|1|1|0|6|1|1|x|x|x|x|0|0|0|0|1|USD|US Dollar");
		 Q("2|1|1|0|6|2|2|x|x|x|x|0|0|0|0|0.92|EUR|Euro");
		 Q("3|1|1|0|6|3|3|x|x|x|x|0|0|0|0|150|JPY|Japanese Yen");
		 Q("4|1|1|0|6|4|4|x|x|x|x|0|0|0|0|0.79|GBP|British Pound");
		 Q("5|1|1|0|6|5|5|x|x|x|x|0|0|0|0|7.2|CNY|Chinese Yuan");
		 Q("6|1|1|0|6|6|6|x|x|x|x|0|0|0|0|1350|KRW|Korean Won");
		 Q("7|1|1|0|6|7|7|x|x|x|x|0|0|0|0|1.36|CAD|Canadian Dollar");
		 Q("8|1|1|0|6|8|8|x|x|x|x|0|0|0|0|1.52|AUD|Australian Dollar");
		 Q("9|1|1|0|6|9|9|x|x|x|x|0|0|0|0|0.88|CHF|Swiss Franc");
		 Q("10|1|1|0|6|10|10|x|x|x|x|0|0|0|0|7.82|HKD|Hong Kong Dollar");
		 // From uid 11 on, visible is 0: only the first ten currencies are visible by default.
		 Q("11|1|0|0|6|11|11|x|x|x|x|0|0|0|0|1.34|SGD|Singapore Dollar");
		 Q("12|1|0|0|6|12|12|x|x|x|x|0|0|0|0|83|INR|Indian Rupee");
		 Q("13|1|0|0|6|13|13|x|x|x|x|0|0|0|0|10.5|SEK|Swedish Krona");
		 Q("14|1|0|0|6|14|14|x|x|x|x|0|0|0|0|10.6|NOK|Norwegian Krone");
		 Q("15|1|0|0|6|15|15|x|x|x|x|0|0|0|0|6.87|DKK|Danish Krone");
		 Q("16|1|0|0|6|16|16|x|x|x|x|0|0|0|0|1.64|NZD|New Zealand Dollar");
		 Q("17|1|0|0|6|17|17|x|x|x|x|0|0|0|0|17|MXN|Mexican Peso");
		 Q("18|1|0|0|6|18|18|x|x|x|x|0|0|0|0|5|BRL|Brazilian Real");
		 Q("19|1|0|0|6|19|19|x|x|x|x|0|0|0|0|18.8|ZAR|South African Rand");
		 Q("20|1|0|0|6|20|20|x|x|x|x|0|0|0|0|92|RUB|Russian Ruble");
		 Q("21|1|0|0|6|21|21|x|x|x|x|0|0|0|0|32|TRY|Turkish Lira");
		 Q("22|1|0|0|6|22|22|x|x|x|x|0|0|0|0|4|PLN|Polish Zloty");
		 Q("23|1|0|0|6|23|23|x|x|x|x|0|0|0|0|23.2|CZK|Czech Koruna");
		 Q("24|1|0|0|6|24|24|x|x|x|x|0|0|0|0|360|HUF|Hungarian Forint");
		 Q("25|1|0|0|6|25|25|x|x|x|x|0|0|0|0|15700|IDR|Indonesian Rupiah");
		 Q("26|1|0|0|6|26|26|x|x|x|x|0|0|0|0|36|THB|Thai Baht");
		 Q("27|1|0|0|6|27|27|x|x|x|x|0|0|0|0|4.7|MYR|Malaysian Ringgit");
		 Q("28|1|0|0|6|28|28|x|x|x|x|0|0|0|0|56|PHP|Philippine Peso");
		 Q("29|1|0|0|6|29|29|x|x|x|x|0|0|0|0|31.5|TWD|Taiwan Dollar");
		 Q("30|1|0|0|6|30|30|x|x|x|x|0|0|0|0|3.7|ILS|Israeli Shekel");
		 Q("31|1|0|0|6|31|31|x|x|x|x|0|0|0|0|3.75|SAR|Saudi Riyal");
		 Q("32|1|0|0|6|32|32|x|x|x|x|0|0|0|0|3.6725|AED|UAE Dirham");
		 Q("</x106>");

		 // temperature, base x = kelvin; zv1..zv2 = range of x searched
		 Q("<x108>");
		 Q("1|1|1|14|6|1|1|x|x|x|x|0|1E9|0|0|1|K|kelvin");
		 // Every mult is 1, and rev2 maps kelvin x to the unit's value. For x = 300: Celsius gives
		 // 26.85, Fahrenheit 300×1.8−459.67 = 80.33, Rankine 540.
		 Q("2|1|1|14|6|2|2|x|x-273.15|x|x|0|1E9|0|0|1|\u00b0C|Celsius");
		 Q("3|1|1|14|6|3|3|x|x*1.8-459.67|x|x|0|1E9|0|0|1|\u00b0F|Fahrenheit");
		 Q("4|1|1|14|6|4|4|x|x*1.8|x|x|0|1E9|0|0|1|\u00b0R|Rankine");
		 Q("</x108>");

		 // fuel economy, base x = km/L
		 Q("<x111>");
		 Q("1|1|1|14|6|1|1|x|x|x|x|1E-9|1E9|0|0|1|km/L|kilometers per liter");
		 // For x = 20 km/L this gives 5 L/100km. A lower range bound of 1E-9 instead of 0 keeps
		 // 100/x finite across the searched range.
		 Q("2|1|1|14|6|2|2|x|100/x|x|x|1E-9|1E9|0|0|1|L/100km|liters per 100 km");
		 // For x = 10 km/L this gives about 23.52 mpg (US).
		 Q("3|1|1|14|6|3|3|x|x*2.352145833333333|x|x|1E-9|1E9|0|0|1|mpg US|miles per gallon (US)");
		 Q("4|1|1|14|6|4|4|x|x*2.824809363318222|x|x|1E-9|1E9|0|0|1|mpg UK|miles per gallon (UK)");
		 Q("5|1|1|14|6|5|5|x|x*0.621371192237334|x|x|1E-9|1E9|0|0|1|mi/L|miles per liter");
		 Q("</x111>");

		 // time zones: symbol and description = zone id
		 Q("<x113>");
		 // Unlike the other sections, invId equals uid and zv1 to zv4 are 1. The symbol and
		 // description are IANA time zone identifiers.
		 Q("1|1|1|1|1|1|1|x|x|x|x|1|1|1|1|1|Europe/London|Europe/London");
		 Q("2|2|1|1|1|2|2|x|x|x|x|1|1|1|1|1|Europe/Paris|Europe/Paris");
		 Q("3|3|1|1|1|3|3|x|x|x|x|1|1|1|1|1|America/New_York|America/New_York");
		 Q("4|4|1|1|1|4|4|x|x|x|x|1|1|1|1|1|America/Los_Angeles|America/Los_Angeles");
		 Q("5|5|1|1|1|5|5|x|x|x|x|1|1|1|1|1|Asia/Seoul|Asia/Seoul");
		 Q("6|6|1|1|1|6|6|x|x|x|x|1|1|1|1|1|Asia/Tokyo|Asia/Tokyo");
		 Q("7|7|1|1|1|7|7|x|x|x|x|1|1|1|1|1|Asia/Shanghai|Asia/Shanghai");
		 Q("8|8|1|1|1|8|8|x|x|x|x|1|1|1|1|1|Australia/Sydney|Australia/Sydney");
		 Q("</x113>");

		 // steam (400) and shoe size (810) have their own screens and no unit rows
		 Q("<x400>");
		 Q("</x400>");

		 // wavelength / frequency: uid <= 18 wavelengths per cm, uid > 18 c / (unit of frequency) in cm/s
		 Q("<x805>");
		 // The reference here is the cm row (mult 1), so 0.01 m per cm.
		 Q("1|1|1|14|6|1|1|x|x|x|x|0|0|0|0|0.01|m|meter");
		 Q("2|1|1|14|6|2|2|x|x|x|x|0|0|0|0|1|cm|centimeter");
		 Q("3|1|1|14|6|3|3|x|x|x|x|0|0|0|0|10|mm|millimeter");
		 Q("4|1|1|14|6|4|4|x|x|x|x|0|0|0|0|10000|\u00b5m|micrometer");
		 Q("5|1|1|14|6|5|5|x|x|x|x|0|0|0|0|10000000|nm|nanometer");
		 Q("6|1|1|14|6|6|6|x|x|x|x|0|0|0|0|100000000|\u00c5|angstrom");
		 // uid 19 is above 18, so its mult is c in cm/s: a 1 cm wavelength gives 2.99792458E10 Hz.
		 Q("19|1|1|14|6|19|19|x|x|x|x|0|0|0|0|2.99792458E10|Hz|hertz");
		 Q("</x805>");

		 Q("<x810>");
		 Q("</x810>");

		 // circle, base x = radius
		 Q("<x970>");
		 // With mult 1 everywhere, the rev2 formulas use pi and ^. For x = 3: d = 6, C ≈ 18.85, A
		 // ≈ 28.27.
		 Q("1|1|1|14|6|1|1|x|x|x|x|1E-12|1E12|0|0|1|r|radius");
		 Q("2|1|1|14|6|2|2|x|2*x|x|x|1E-12|1E12|0|0|1|d|diameter");
		 Q("3|1|1|14|6|3|3|x|2*pi*x|x|x|1E-12|1E12|0|0|1|C|circumference");
		 Q("4|1|1|14|6|4|4|x|pi*x^2|x|x|1E-12|1E12|0|0|1|A|area");
		 Q("</x970>");
	 } //end-read
//-----------------------------------------------------------------------------
}//end-class
//==============================================================================
