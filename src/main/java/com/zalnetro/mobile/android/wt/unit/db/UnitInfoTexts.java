/*
 * Supplies a fixed table of attribute records by calling the inherited Q once per line, in the
 * order written, between an opening and a closing ATTRIBUTES tag. Each record is one
 * pipe-separated string with five fields: a key, a one-letter code, a numeric id, a 0 or 1 flag
 * and a value. Ids run 101 to 136, 201 to 245 and 301 to 305. The first block uses codes o, w and
 * x, and the other two use z. What Q does with each record is defined in XText.
 */
package com.zalnetro.mobile.android.wt.unit.db;

import com.zalnetro.mobile.android.gen.io.XText;

//==============================================================================
public class UnitInfoTexts extends XText
{
	/**
	 * Overrides XText.read with no branching, so every call passes the same lines in the same
	 * order.
	 */
	@Override
	public void read ()
	 {
		 // The opening tag is the first line passed; records follow until the closing tag.
		 Q("<ATTRIBUTES>");

		 // Trailing spaces pad many values to a common width and are part of the string given to
		 // Q.
		 Q("lvdj_dkfjid_sjfjkl|o|101|0|0    ");
		 Q("emeldj_ahvldhk_qn4|w|102|0|t    ");
		 Q("rmflrh_sktj_ektl_e|w|103|0|0    ");
		 Q("gla_dmf_sopt1_eker|w|104|0|0    ");
		 Q("vnr_tls_gks_claeoe|w|105|0|1.0  ");
		 Q("zhzlfl_qhek_gnjftl|w|106|0|1.0  ");
		 // The first record with flag 1; from here the flag changes from record to record.
		 Q("xmffla_djqtdl_dlfj|o|107|1|right");
		 Q("qordkrrl_gnrldp_tj|o|108|1|ww   ");
		 Q("dhflqnfl_rhdfyd_dm|o|109|1|off  ");
		 Q("dkfdptj_rodjsksms3|o|110|1|gid  ");
		 Q("alxj_wjdeh_ehlsek2|o|111|1|cid  ");
		 // Values longer than the padding width, like this one, are written without trailing
		 // spaces.
		 Q("akssus_wjswldml_ak|o|112|1|description");// Default Sort Field
		 Q("uegk_dvdlx_eldf_2d|o|113|1|last ");
		 Q("apfhd_dir_dhfmwl_e|o|114|0|0    ");
		 Q("anflrk_qncocjfja_t|x|115|0|0    ");
		 Q("xmflzpfkxhqtm_fkrh|o|116|1|6h   ");
		 Q("tmxm_fnxldhal_antm|x|117|0|0    ");
		 Q("glqtlf_fhvh_ehs_sp|x|118|0|0    ");
		 Q("qmfk_zldh_tkel_xnt|x|119|1|true ");
		 Q("elah_fm_vhxhsspdne|o|120|1|1    ");
		 Q("dkvkxh_tktm_xpzhfk|o|121|1|true ");
		 Q("cudlv_slelcdk_jhvs|o|122|1|0    ");
		 Q("ahvkdgiols_fjklgid|o|123|1|4    ");
		 Q("dhstnsgks_rhdfurdl|o|124|1|mm   ");	// Distance unit
		 Q("la_ac_se_irum_eged|x|125|0|l    ");
		 Q("la_ac_se_soo_orkdl|x|126|0|0    ");
		 Q("la_ac_se_soo_lokdl|x|127|0|0    ");
		 // This value holds several colon-separated groups of comma-separated items, and Q
		 // receives it as one string.
		 Q("kfjvw_pdlfgk_maets|x|128|0|t,0:p,t,12,1,t,14.7:t,f,36,1,f,0:h,f,15,1,f,0:s,f,22,1,f,0:v,f,24,1,f,0:q,t,35,1,t,0");
		 Q("vgfdg_dlfdk_ekgvle|x|129|0|0    ");
		 Q("fdsl_gfdsfjkd_fped|x|130|0|2    ");
		 Q("ldjdw_vdkdfjk_dled|x|131|0|4    ");
		 Q("flk_ljvlkf_lkcfvks|x|132|0|6    ");
		 Q("klvs_lajlfjds_jfdx|x|133|0|10   ");
		 Q("mkrjk_vgfdgtfjk_gd|o|134|1|4    ");
		 Q("fl_sdrf_lsdfhg_gpd|x|135|0|0    ");
		 Q("fkdf_klfgvd_jef_te|x|136|1|-1   ");

		 // Second block: every record here has code z and flag 0.
		 Q("cjftn_dhk_qk_enrdl|z|201|0|1s     ");
		 Q("digy_dhsmfdms_qosk|z|202|0|2575.01");
		 Q("fds_ojklgls_dunvwq|z|203|0|mm,mc,ca,ec");
		 Q("j_vdjc_wjdl_ld1_mm|z|204|0|YAHOO.COM");	// Data source names
		 Q("dsvkld_xxkl_dw1_mc|z|205|0|TheMoneyConverter.COM");
		 Q("lc_kxd_djdk_ky1_ca|z|206|0|Bank Of Canada");
		 Q("kw_cch_jfdsdvz1_ec|z|207|0|European Central Bank");
		 Q("j_vdjc_wjdl_ld2_mm|z|211|0|http://finance.yahoo.com/currency-converter/");
		 Q("dsvkld_xxkl_dw2_mc|z|212|0|http://www.themoneyconverter.com");
		 Q("lc_kxd_djdk_ky2_ca|z|213|0|http://www.bankofcanada.ca/rates/exchange/daily-converter/");
		 Q("kw_cch_jfdsdvz2_ec|z|214|0|http://www.ecb.int/stats/exchange/eurofxref/html/index.en.html");
		 // Several values start with a comma and hold further comma-separated parts; they are
		 // passed unchanged.
		 Q("h_jvdjc_wjdl_ld_mm|z|215|0|,ad,cv,cr,mm.txt");						// For Yahoo Currency File name
		 Q("fdsvkld_xxkl_dw_mc|z|216|0|,ad,cv,cr,mc.txt");						// For TheMoneyConverter Currency File name
		 Q("klc_kxd_djdk_ky_ca|z|217|0|,ad,cv,cr,bc.txt");						// For Bank Of Canada Currency File name
		 Q("dkw_cch_jfdsdzv_ec|z|218|0|,ad,cv,cr,ec.xml");						// For European Central Bank Currency File name
		 Q("ma_ac_se_soo_orkdl|z|219|0|10   ");
		 Q("thvnd_rksmd_skf_cl|z|220|0|25   ");
		 Q("payp_dfsj_lfjklsfb|z|221|0|payments@vendor-one.example");			// PayPal User Name
		 Q("payp_kvf_kljfd_kdl|z|222|0|2.0");
		 Q("ronr_kdl_clsr_sha1|z|223|0|0.0");
		 Q("so_dlmadms_pi_crc2|z|224|0|1.0");
		 Q("sksms_vkvl_fkq_md5|z|225|0|0.0");
		 Q("dj_smWhrdh_rkf_rkf|z|226|0|0");
		 // A value may itself be a comma-separated list; no value contains a pipe, so the pipe
		 // stays the only field separator in every record.
		 Q("mxtria_dskfds_gxde|z|227|0|19,23,27,31");
		 Q("de_emfdk_gkwk_kes5|z|228|0|fe2d");
		 Q("vndn_dhk_bkql_w23k|z|229|0|,ad,cv,vs,cv");
		 Q("dhk_rhdfyd_dlek_su|z|230|0|market://details?id=com.example.mobile.android.wt.unit"); // Market Site URL
		 Q("whrma_antj_dnjttd3|z|231|0|market://details?id=com.example.other.mobile.android.wt.unit");	// Market Site URL
		 Q("mo_hj_tgdhfk_gdcf0|z|232|0|http://www.vendor-two.example");
		 Q("mo_hj_tgdhfk_gdcf1|z|233|0|http://www.vendor-one.example");
		 Q("mo_hj_tgdhfk_gdcf2|z|234|0|http://www.vendor-two.example");
		 Q("mo_hj_tgdhfk_gdcf3|z|235|0|http://www.vendor-one.example");
		 Q("ver_sfdlgf_lsdjkfd|z|236|0|,ad,cv,vs,3.0,cv3217.txt");				// version file name
		 Q("loc_uni_gfls_djkfd|z|237|0|,ad,cv,lu,");							// units folder name
		 Q("acc_gsl_fkdsl_exch|z|238|0|,ad,cv,ac,");							// account folder name
		 Q("img_uni_cfgd_fdsbd|z|239|0|,ad,cv,im,");							// image folder name
		 Q("img_bvjk_klgdf_ddw|z|240|0|dummy.jpg");							// image filename
		 Q("img_sdf_ldfld_kfdb|z|241|0|http://www.vendor-one.example");			// image download site
		 Q("acc_typ_gfjlc_lkdf|z|242|0|com.google");							// account type
		 Q("acc_typ_fdsvk_sdfj|z|243|0|gmail.com,googlemail.com");				// account name domains
		 Q("poli_dsdfg_efsd_de|z|244|0|http://www.vendor-one.example/ad/cv/privacy.html");
		 Q("wiki_img_fdskbv_sd|z|245|0|wiki01");
		 Q("admoz_kdkdkld_jgsp|z|301|0|YOUR_ADMOB_AD_UNIT_ID");				// ad unit id
		 Q("inmoz_vcjlkf_sjlvb|z|302|0|YOUR_INMOBI_ID");						// InMobi media id
		 // The last three records use short keys, unlike the longer keys above.
		 Q("tg|z|303|0|0.0");
		 Q("vt|z|304|0|1.0,0.0");
		 Q("gb|z|305|0|0.0");

		 // The closing tag is the last line passed.
		 Q("</ATTRIBUTES>");
	 } //end-read
//-----------------------------------------------------------------------------
}//end-class
//==============================================================================
