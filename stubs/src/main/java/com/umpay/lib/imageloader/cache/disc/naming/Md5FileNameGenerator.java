// Stand-in for the repackaged Universal Image Loader's MD5 file names (com.umpay.lib.imageloader):
// the served com.nostra13.universalimageloader 1.9.5 generator under the old name.
package com.umpay.lib.imageloader.cache.disc.naming;

public class Md5FileNameGenerator extends com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator {
}
