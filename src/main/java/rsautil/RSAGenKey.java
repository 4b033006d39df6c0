/*
 * Swing window that calls RsaUtils to generate a key pair and shows the public and private keys in
 * read-only text areas. It also prints to standard output a report from runSelfTest, which
 * round-trips sample text through private-key encryption with public-key decryption, sign and
 * verify, and public-key encryption with private-key decryption. main creates the frame on the
 * event dispatch thread.
 */
package rsautil;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class RSAGenKey extends JFrame {
	private static final long serialVersionUID = -7764713515249035486L;
	private static ResourceBundle bundle = null;
	private final JTextArea publicKeyArea;
	private final JTextArea privateKeyArea;

	public static void main(final String[] args) {
		// Swing components should be created on the event dispatch thread, so construction is
		// queued there instead of running on the main thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					RSAGenKey frame = new RSAGenKey();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public RSAGenKey() {
		bundle = loadBundle();
		setTitle("RSA秘钥生成");
		setResizable(true);
		// Closing the window ends the whole JVM, not just this frame.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(700, 700);
		getContentPane().setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

		JPanel panel = new JPanel();
		getContentPane().add(panel);
		// Column 1 (the text areas) and row 2 carry weight 1.0 and absorb extra space, while
		// column 0 and the other rows keep their listed sizes.
		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[] { 96, 367 };
		gbl_panel.rowHeights = new int[] { 28, 28, 28 };
		gbl_panel.columnWeights = new double[] { 0.0, 1.0, Double.MIN_VALUE };
		gbl_panel.rowWeights = new double[] { 0.0, 0.0, 1.0, Double.MIN_VALUE };
		panel.setLayout(gbl_panel);

		JLabel lblNewLabel = new JLabel("商户公钥");
		GridBagConstraints gridBagConstraints_3 = new GridBagConstraints();
		gridBagConstraints_3.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints_3.insets = new Insets(0, 0, 5, 5);
		gridBagConstraints_3.gridx = 0;
		gridBagConstraints_3.gridy = 0;
		panel.add(lblNewLabel, gridBagConstraints_3);

		// The area is read-only and wraps lines, so long key text wraps inside its cell instead of
		// widening the panel.
		publicKeyArea = new JTextArea();
		publicKeyArea.setEditable(false);
		publicKeyArea.setLineWrap(true);
		GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
		gridBagConstraints_2.fill = GridBagConstraints.BOTH;
		gridBagConstraints_2.insets = new Insets(0, 0, 5, 0);
		gridBagConstraints_2.gridx = 1;
		gridBagConstraints_2.gridy = 0;
		panel.add(publicKeyArea, gridBagConstraints_2);
		// Ten columns only sets the preferred width; fill BOTH still stretches the area across its
		// grid cell.
		publicKeyArea.setColumns(10);

		JLabel label = new JLabel("商户私钥");
		GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
		gridBagConstraints_1.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints_1.insets = new Insets(0, 0, 5, 5);
		gridBagConstraints_1.gridx = 0;
		gridBagConstraints_1.gridy = 1;
		panel.add(label, gridBagConstraints_1);

		privateKeyArea = new JTextArea();
		privateKeyArea.setEditable(false);
		privateKeyArea.setLineWrap(true);
		GridBagConstraints gridBagConstraints_3_1 = new GridBagConstraints();
		gridBagConstraints_3_1.fill = GridBagConstraints.BOTH;
		gridBagConstraints_3_1.insets = new Insets(0, 0, 5, 0);
		gridBagConstraints_3_1.gridx = 1;
		gridBagConstraints_3_1.gridy = 1;
		panel.add(privateKeyArea, gridBagConstraints_3_1);
		privateKeyArea.setColumns(10);

		JLabel statusLabel = new JLabel("");
		GridBagConstraints gbc_statusLabel = new GridBagConstraints();
		gbc_statusLabel.fill = GridBagConstraints.BOTH;
		gbc_statusLabel.insets = new Insets(0, 0, 0, 5);
		gbc_statusLabel.gridx = 0;
		gbc_statusLabel.gridy = 2;
		panel.add(statusLabel, gbc_statusLabel);

		JPanel panel_1 = new JPanel();
		GridBagConstraints gridBagConstraints_4 = new GridBagConstraints();
		gridBagConstraints_4.fill = GridBagConstraints.BOTH;
		gridBagConstraints_4.gridx = 1;
		// The button row sits at gridy 3, below the three rows given explicit heights, so it is
		// sized by its buttons.
		gridBagConstraints_4.gridy = 3;
		panel.add(panel_1, gridBagConstraints_4);

		JButton button = new JButton("生成秘钥");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Keys are generated and shown before the self-test runs. An exception from
					// generation leaves both areas unchanged, while one from the self-test leaves
					// the new keys on screen; either way the exception is only printed.
					Map<String, Object> keyPair = RsaUtils.genKeyPair();
					String publicKey = RsaUtils.getPublicKey(keyPair);
					String privateKey = RsaUtils.getPrivateKey(keyPair);
					privateKeyArea.setText(privateKey);
					publicKeyArea.setText(publicKey);
					System.out.println(runSelfTest(privateKey, publicKey));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		panel_1.add(button);

		JButton button_1 = new JButton("关闭");
		button_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
				// dispose releases the window, and exit then stops the JVM with status -1.
				System.exit(-1);
			}
		});
		panel_1.add(button_1);
	}

	private static ResourceBundle loadBundle() {
		if (bundle == null) {
			if (!Locale.getDefault().equals(Locale.CHINESE)) {
				Locale locale = Locale.ENGLISH;
			}
		}

		return bundle;
	}

	/**
	 * Each check decodes the decrypted bytes with the platform default charset and compares the
	 * result with the original string. A "true" therefore also depends on the default charset
	 * handling the Chinese text consistently.
	 */
	static String runSelfTest(String privateKey, String publicKey) throws Exception {
		String test = "示例公司技术部----这是一段测试当前私钥加密，公钥解密的文字---示例公司技术部\r\n";
		String privateEncrypt = RsaUtils.encryptByPrivateKey(test, privateKey);
		String testInfo1 = "私钥加密后：" + privateEncrypt + "\r\n";

		byte[] publicDecrypt = RsaUtils.decryptByPublicKey(privateEncrypt, publicKey);
		String testInfo2 = "公钥解密后：" + new String(publicDecrypt) + "解密是否正确：" + (new String(publicDecrypt).equals(test))
				+ "\r\n";

		// The signature covers the ciphertext string privateEncrypt, not the plain text, and
		// verify is given that same string.
		String sign = RsaUtils.sign(privateEncrypt, privateKey);
		String testInfo3 = "私钥签名：" + sign + "\r\n";

		String testInfo4 = "公钥签名验证结果：" + RsaUtils.verify(privateEncrypt, publicKey, sign) + "\r\n";

		String publicEncrypt = RsaUtils.encryptByPublicKey(
				"示例公司技术部----这是一段测试当前公钥加密，私钥解密的文字---示例公司技术部\r\n", publicKey);
		String testInfo5 = "公钥加密后：" + publicEncrypt + "\r\n";

		byte[] privateDecrypt = RsaUtils.decryptByPrivateKey(publicEncrypt, privateKey);
		String testInfo6 = "私钥解密后：" + new String(privateDecrypt) + "解密是否正确："
				+ (new String(privateDecrypt).equals("示例公司技术部----这是一段测试当前公钥加密，私钥解密的文字---示例公司技术部\r\n")) + "\r\n";
		// The report lists the first text, its ciphertext, its decryption with the check, the
		// signature and its verification, a blank line, then the second text, its ciphertext and
		// its decryption with the check.
		String info = "测试信息：\r\n" + test + testInfo1 + testInfo2 + testInfo3 + testInfo4 + "\r\n"
				+ "示例公司技术部----这是一段测试当前公钥加密，私钥解密的文字---示例公司技术部\r\n"
				+ testInfo5 + testInfo6;
		return info;
	}

}
