/*
 * Carries one fixed text constant, set by the no-argument constructor and exposed as a public
 * final field; the class itself never decodes or parses it.
 */
package com.lorvidor.pro.vpn.cloudconfig;

public class EncodedConfig {

    /**
     * Final, so the value cannot change after the constructor assigns it.
     */
    public final String encodedConfig;

    public EncodedConfig() {

        // Each concatenated segment ends in "\n", so the value has a line break after every
        // segment, the last included; whatever reads it must accept or strip those breaks.
        this.encodedConfig = "eyJjbG91ZF91cGRhdGVfZGVsYXkiOjM2MDAwMDAsImFkX2NvbmZpZyI6eyJhZF9tYXhfY2FjaGVf\n" +
                "Y291bnQiOjIsImFkX3Nob3dfbWluX2RlbGF5X3RpbWUiOjEwLCJjb25uZWN0X2FkX2Nsb3VkIjpb\n" +
                "eyJzaG93X3R5cGUiOjEwMDAwMSwiaWQiOjEwMDAwMSwibG9hZERlbGF5U2VjIjowLCJuYW1lIjoi\n" +
                "Y290X2FkYl9pIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTYxMDkxMTAy\n" +
                "MTQyMjU4NjgvNDAyNTA2NjE4OSIsIndlaWdodCI6Mn0seyJzaG93X3R5cGUiOjEwMDAwMSwiaWQi\n" +
                "OjEwMDAwMSwibG9hZERlbGF5U2VjIjowLCJuYW1lIjoiY290X2FkYl9pX20iLCJzaG93RGVsYXlN\n" +
                "aW4iOjAuMCwidW5pdCI6ImNhLWFwcC1wdWItNjEwOTExMDIxNDIyNTg2OC8yMjkwNjk1NTcyIiwi\n" +
                "d2VpZ2h0IjozfV0sImVuY291cmFnZV9hZF9jbG91ZCI6bnVsbCwibmF0aXZlX2FkX2Nsb3VkIjpb\n" +
                "eyJzaG93X3R5cGUiOjEwMDAwMSwiaWQiOjQwMDAwMiwibG9hZERlbGF5U2VjIjowLCJuYW1lIjoi\n" +
                "bmF0X2FkX24iLCJzaG93RGVsYXlNaW4iOjAuMCwidW5pdCI6ImNhLWFwcC1wdWItNjEwOTExMDIx\n" +
                "NDIyNTg2OC8zNjg3NTM3NzI5Iiwid2VpZ2h0IjoxfSx7InNob3dfdHlwZSI6MTAwMDAxLCJpZCI6\n" +
                "NDAwMDAyLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJuYXRfYWRfbiIsInNob3dEZWxheU1pbiI6\n" +
                "MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi02MTA5MTEwMjE0MjI1ODY4LzU4MTg4NzcwNDMiLCJ3ZWln\n" +
                "aHQiOjJ9XSwic2hvd19mYl9sb2FkaW5nX3RpbWUiOjE1MDAsInNwbGFzaF9hZF9jbG91ZCI6bnVs\n" +
                "bCwidmlkZW9fbWF4X2NhY2hlX2NvdW50IjoyLCJ2aWRlb19hZF9jbG91ZCI6W3sic2hvd190eXBl\n" +
                "IjoxMDAwMDEsImlkIjozMDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6InJld2FyZF9hZGJf\n" +
                "ZiIsInNob3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi02MTA5MTEwMjE0MjI1ODY4\n" +
                "LzE3MzgzNjM5MDEiLCJ3ZWlnaHQiOjF9LHsic2hvd190eXBlIjoxMDAwMDEsImlkIjozMDAwMDEs\n" +
                "ImxvYWREZWxheVNlYyI6MCwibmFtZSI6InJld2FyZF9hZGJfbSIsInNob3dEZWxheU1pbiI6MC4w\n" +
                "LCJ1bml0IjoiY2EtYXBwLXB1Yi02MTA5MTEwMjE0MjI1ODY4LzI5MjQ2NDI0MzIiLCJ3ZWlnaHQi\n" +
                "OjJ9XSwieW9hZHhfc2hvd19jb25maWciOlt7InBsYXRmb3JtSWQiOjEwMDAwNSwic2hvd1R5cGUi\n" +
                "OjAsInNjZW5lQ29uZmlncyI6W3siYWRJZCI6ImNvbG9yXzIwMjAwMTAzIiwiY2xpY2tDb3VudE1h\n" +
                "eCI6MywiZW5kRGF5IjoiMjAyMC0wMi0zMCIsInNob3dDb3VudE1heCI6MTAwLCJzaG93RGVsYXlN\n" +
                "aW4iOjcyMC4wLCJzdGFydERheSI6IjIwMTktMTEtMDEiLCJ3ZWlnaHQiOjF9LHsiYWRJZCI6ImNv\n" +
                "bG9yXzIwMjAwMTAzXzIiLCJjbGlja0NvdW50TWF4IjozLCJlbmREYXkiOiIyMDIwLTAyLTMwIiwi\n" +
                "c2hvd0NvdW50TWF4IjoxMDAsInNob3dEZWxheU1pbiI6NzIwLjAsInN0YXJ0RGF5IjoiMjAxOS0x\n" +
                "MS0wMSIsIndlaWdodCI6Mn1dfSx7InBsYXRmb3JtSWQiOjQwMDAwMSwic2hvd1R5cGUiOjAsInNj\n" +
                "ZW5lQ29uZmlncyI6W3siYWRJZCI6ImNvbG9yXzIwMjAwMTAzIiwiY2xpY2tDb3VudE1heCI6Mywi\n" +
                "ZW5kRGF5IjoiMjAyMC0wMi0zMCIsInNob3dDb3VudE1heCI6MTAwLCJzaG93RGVsYXlNaW4iOjcy\n" +
                "MC4wLCJzdGFydERheSI6IjIwMTktMTEtMDEiLCJ3ZWlnaHQiOjJ9LHsiYWRJZCI6ImNvbG9yXzIw\n" +
                "MjAwMTAzXzIiLCJjbGlja0NvdW50TWF4IjozLCJlbmREYXkiOiIyMDIwLTAyLTMwIiwic2hvd0Nv\n" +
                "dW50TWF4IjoxMDAsInNob3dEZWxheU1pbiI6NzIwLjAsInN0YXJ0RGF5IjoiMjAxOS0xMS0wMSIs\n" +
                "IndlaWdodCI6MX1dfV0sImFwcF9wdXNoX2NvbmZpZyI6W3siYnRuRGVzYyI6IklOU1RBTEwiLCJs\n" +
                "YW5kaW5nVXJsIjoiaHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lk\n" +
                "XHUwMDNkY29tLmNvbG9yLnZwblx1MDAyNnJlZmVycmVyXHUwMDNkdXRtX3NvdXJjZSUzRHN1cmZf\n" +
                "Y29sb3JfMSUyNnV0bV9tZWRpdW0lM0RzdXJmX2NvbG9yXzElMjZ1dG1fY2FtcGFpZ24lM0RzdXJm\n" +
                "X2NvbG9yXzEiLCJhZElkIjoiY29sb3JfMjAyMDAxMDMiLCJtQ2xpY2tDb3VudE1heCI6OTk5OSwi\n" +
                "bUVuZERheSI6bnVsbCwibVBsYXRmb3JtVHlwZSI6bnVsbCwicHVzaERlc2MiOiJGcmVlLCBGcmVl\n" +
                "LCBGcmVlISEhIEZhc3QsIEZhc3QsIEZhc3QhISEiLCJwdXNoSWQiOjAsInB1c2hJbWFnZVVybCI6\n" +
                "Imh0dHBzOi8vc3RvcmFnZS5nb29nbGVhcGlzLmNvbS90b3VjaGNhbGwvYWRzL2NvbG9yX2ltZ18x\n" +
                "LmpwZyIsImxhbmRpbmdUYXJnZXRVcmwiOm51bGwsInB1c2hMb2dvVXJsIjoiaHR0cHM6Ly9zdG9y\n" +
                "YWdlLmdvb2dsZWFwaXMuY29tL3RvdWNoY2FsbC9hZHMvY29sb3JfbG9nby5wbmciLCJwdXNoVGl0\n" +
                "bGUiOiJDb2xvciBWUE4gLSBBIEZhc3QsIFVubGltaXRlZCwgRnJlZSBWUE4gUHJveHkiLCJwdXNo\n" +
                "U21hbGxJbWFnZVVybCI6Imh0dHBzOi8vc3RvcmFnZS5nb29nbGVhcGlzLmNvbS90b3VjaGNhbGwv\n" +
                "YWRzL2NvbG9yX2ltZ19zXzEuanBnIiwicHVzaFR5cGUiOjEsIm1TaG93Q291bnRNYXgiOjk5OTks\n" +
                "Im1TdGFydERheSI6bnVsbCwibVdlaWdodCI6MCwicHVzaFBhY2thZ2VOYW1lIjoiY29tLmNvbG9y\n" +
                "LnZwbiIsInNob3dEZWxheU1pbnV0ZSI6MC4wfSx7ImJ0bkRlc2MiOiJJTlNUQUxMIiwibGFuZGlu\n" +
                "Z1VybCI6Imh0dHBzOi8vcGxheS5nb29nbGUuY29tL3N0b3JlL2FwcHMvZGV0YWlscz9pZFx1MDAz\n" +
                "ZGNvbS5jb2xvci52cG5cdTAwMjZyZWZlcnJlclx1MDAzZHV0bV9zb3VyY2UlM0RzdXJmX2NvbG9y\n" +
                "XzIlMjZ1dG1fbWVkaXVtJTNEc3VyZl9jb2xvcl8yJTI2dXRtX2NhbXBhaWduJTNEc3VyZl9jb2xv\n" +
                "cl8yIiwiYWRJZCI6ImNvbG9yXzIwMjAwMTAzXzIiLCJtQ2xpY2tDb3VudE1heCI6OTk5OSwibUVu\n" +
                "ZERheSI6bnVsbCwibVBsYXRmb3JtVHlwZSI6bnVsbCwicHVzaERlc2MiOiJGcmVlLCBGcmVlLCBG\n" +
                "cmVlISEhIEZhc3QsIEZhc3QsIEZhc3QhISEiLCJwdXNoSWQiOjAsInB1c2hJbWFnZVVybCI6Imh0\n" +
                "dHBzOi8vc3RvcmFnZS5nb29nbGVhcGlzLmNvbS90b3VjaGNhbGwvYWRzL2NvbG9yX2ltZ18yLmpw\n" +
                "ZyIsImxhbmRpbmdUYXJnZXRVcmwiOm51bGwsInB1c2hMb2dvVXJsIjoiaHR0cHM6Ly9zdG9yYWdl\n" +
                "Lmdvb2dsZWFwaXMuY29tL3RvdWNoY2FsbC9hZHMvY29sb3JfbG9nby5wbmciLCJwdXNoVGl0bGUi\n" +
                "OiJDb2xvciBWUE4gLS0gRmFzdCAsIFVubGltaXRlZCwgRnJlZSBWUE4gUHJveHkiLCJwdXNoU21h\n" +
                "bGxJbWFnZVVybCI6Imh0dHBzOi8vc3RvcmFnZS5nb29nbGVhcGlzLmNvbS90b3VjaGNhbGwvYWRz\n" +
                "L2NvbG9yX2ltZ19zXzIuanBnIiwicHVzaFR5cGUiOjEsIm1TaG93Q291bnRNYXgiOjk5OTksIm1T\n" +
                "dGFydERheSI6bnVsbCwibVdlaWdodCI6MCwicHVzaFBhY2thZ2VOYW1lIjoiY29tLmNvbG9yLnZw\n" +
                "biIsInNob3dEZWxheU1pbnV0ZSI6MC4wfV19fQ==\n";
    }
}
