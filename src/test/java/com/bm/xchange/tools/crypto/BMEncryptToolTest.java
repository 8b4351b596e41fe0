/*
 * Runs BMEncryptTool's main in a separate java process for each case and checks its exit code and
 * printed output. run builds the command, starts the process, reads all it writes, then waits for
 * it to end and packs both into Result. Record equality lets one assertEquals compare code and
 * text together.
 */
package com.bm.xchange.tools.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Runs {@link BMEncryptTool#main} in a child JVM, since it ends with System.exit.
 */
class BMEncryptToolTest {

    private record Result(int exitCode, String output) {
    }

    private static Result run(String... args) throws Exception {
        // Uses the test's own Java installation, with the location holding BMEncryptTool's
        // compiled class as the class path.
        List<String> command = new ArrayList<>(List.of(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", new File(BMEncryptTool.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath(),
                BMEncryptTool.class.getName()));
        command.addAll(List.of(args));
        // Merging stderr into stdout lets error messages be checked as output.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Reading all output before waitFor keeps the child from blocking on a full pipe; trim
        // drops the trailing line break.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        return new Result(process.waitFor(), output);
    }

    @Test
    void desDecryptPrintsLegacyText() throws Exception {
        // The tool's DES decrypt path must read text made by an AESSymmetricCryptor built without
        // a key.
        String legacy = new AESSymmetricCryptor().encrypt("legacy secret");

        assertEquals(new Result(0, "legacy secret"), run("DES", "decrypt", legacy));
    }

    @Test
    void aesEncryptThenDecryptGivesTextBack() throws Exception {
        Result encrypted = run("AES", "encrypt", "hello world");
        assertEquals(0, encrypted.exitCode());
        // Only checks the output changed; the decrypt run below proves it is real cipher text.
        assertNotEquals("hello world", encrypted.output());

        assertEquals(new Result(0, "hello world"), run("AES", "decrypt", encrypted.output()));
    }

    @Test
    void aesDecryptOfNoCipherTextFails() throws Exception {
        Result result = run("AES", "decrypt", "bm90IGEgY2lwaGVy");

        assertEquals(1, result.exitCode());
        // Passing the output as the failure message shows what the tool printed when the prefix is
        // missing.
        assertTrue(result.output().startsWith("ERROR ENCOUNTERED: "), result.output());
    }

    @Test
    void refusalsPrintTheirMessageAndExitOne() throws Exception {
        assertEquals(new Result(1, "Encrypt is not supported for DES.  Do not use DES.  It is deprecated."),
                run("DES", "encrypt", "x"));
        assertEquals(new Result(1, "This method takes in 3 arguments: [Algorythm DES or AES] [Operation encrypt or decrypt] [Text]"),
                run("AES", "encrypt"));
        assertEquals(new Result(1, "The entered arguments are invalid.  Please check them."),
                run("AES", "sign", "x"));
    }
}
